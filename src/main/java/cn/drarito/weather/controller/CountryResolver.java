/*
 * Works out a lowercase two-letter country code for the device and falls back to "cn".
 * getCountryCode reads the telephony network country when a device id is reported, and the default
 * locale's country otherwise. A candidate is accepted only if, after lowercasing, it is exactly
 * two lowercase letters and isSupportedCountry finds it in a static table. That table is filled on
 * the first lookup and is searched in upper case. A candidate that is well formed but missing from
 * the table leaves the result at "cn" without trying the other source.
 */
package cn.drarito.weather.controller;

import android.content.Context;
import android.telephony.TelephonyManager;

import java.util.HashMap;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class CountryResolver {
	/**
	 * Uppercase two-letter codes mapped to true; it is static and so shared by every call, and it
	 * is filled lazily by isSupportedCountry.
	 */
	private static HashMap supportedCountries = new HashMap();

	/**
	 * For example, a device id is present and the network country is "US": it becomes "us",
	 * matches the pattern and is found as "US", so "us" is returned.
	 */
	public static String getCountryCode(Context pContext) {
		// Returned unchanged whenever no candidate passes both the pattern and the table check.
		String default_country = "cn";
		String lCode;
		boolean useLocal = false;
		// matches() needs the whole string to fit, so "usa" or an empty string fails and only
		// exactly two lowercase ASCII letters pass.
		Pattern pCountryPattern = Pattern.compile("[a-z][a-z]");

		// "phone" is the telephony service key. getDeviceId needs the phone-state permission, and
		// a SecurityException from it is not caught here, so it reaches the caller.
		TelephonyManager mTelephonyManager = (TelephonyManager) pContext.getSystemService("phone");
		String uuid = mTelephonyManager.getDeviceId();
		// When the id is missing or equals the zero string compared here, the network country is
		// ignored and only the locale is used, through useLocal.
		if (uuid != null && !uuid.equals("000000000000000")) {

			// An empty network country, for instance with no network registered, fails the pattern
			// below and sends control to the locale branch.
			lCode = mTelephonyManager.getNetworkCountryIso();
			lCode = lCode.toLowerCase();
			Matcher lMatcher = pCountryPattern.matcher(lCode);

			// A well-formed code that is not supported keeps "cn" here and does not fall back to
			// the locale.
			if (lMatcher.matches()) {
				if (isSupportedCountry(lCode)) {
					default_country = lCode;
				}
			} else {
				// network country unusable, fall back to the locale
				lCode = Locale.getDefault().getCountry();
				// For example, network country "" and locale country "FR" give "fr", which is
				// found as "FR" and returned.
				lCode = lCode.toLowerCase();
				lMatcher = pCountryPattern.matcher(lCode);
				if (lMatcher.matches()) {
					if (isSupportedCountry(lCode)) {
						default_country = lCode;
					}
				}
			}

		} else {
			// Only this branch sets useLocal, so the block below runs only when the device id was
			// unusable.
			useLocal = true;
		}
		if (useLocal) {
			lCode = Locale.getDefault().getCountry();
			lCode = lCode.toLowerCase();
			Matcher lMatcher = pCountryPattern.matcher(lCode);
			// A locale without a country, such as a language-only locale, yields an empty string
			// that fails the pattern, so "cn" is returned.
			if (!lMatcher.matches()) {
				return default_country;
			}
			if (isSupportedCountry(lCode)) {
				default_country = lCode;
			}
		}

		// For example, a network country of "xx" matches the pattern but is not in the table, so
		// the result stays "cn".
		return default_country;
	}

	/**
	 * Looks the code up in upper case, so the lowercase candidates from getCountryCode still match
	 * the uppercase keys.
	 */
	private static boolean isSupportedCountry(String code) {
		// Recreates the map if the field is null, so the fill below always has a map to write
		// into.
		if (supportedCountries == null) {
			supportedCountries = new HashMap();
		}
		// The table is filled only while it is empty, so every call after the first skips all the
		// puts and only does the lookup.
		if (supportedCountries.isEmpty()) {
			supportedCountries.put("AO", true);
			supportedCountries.put("AF", true);
			supportedCountries.put("AL", true);
			supportedCountries.put("DZ", true);
			supportedCountries.put("AD", true);
			supportedCountries.put("AI", true);
			supportedCountries.put("AG", true);
			supportedCountries.put("AR", true);
			supportedCountries.put("AM", true);
			supportedCountries.put("AU", true);
			supportedCountries.put("AT", true);
			supportedCountries.put("AZ", true);
			supportedCountries.put("BS", true);
			supportedCountries.put("BH", true);
			supportedCountries.put("BD", true);
			supportedCountries.put("BB", true);
			supportedCountries.put("BY", true);
			supportedCountries.put("BE", true);
			supportedCountries.put("BZ", true);
			supportedCountries.put("BJ", true);
			supportedCountries.put("BM", true);
			supportedCountries.put("BO", true);
			supportedCountries.put("BW", true);
			supportedCountries.put("BR", true);
			supportedCountries.put("BN", true);
			supportedCountries.put("BG", true);
			supportedCountries.put("BF", true);
			supportedCountries.put("MM", true);
			supportedCountries.put("BI", true);
			supportedCountries.put("CM", true);
			supportedCountries.put("CA", true);
			supportedCountries.put("CF", true);
			supportedCountries.put("TD", true);
			supportedCountries.put("CL", true);
			supportedCountries.put("CN", true);
			supportedCountries.put("CO", true);
			supportedCountries.put("CG", true);
			supportedCountries.put("CK", true);
			supportedCountries.put("CR", true);
			supportedCountries.put("CU", true);
			supportedCountries.put("CY", true);
			supportedCountries.put("CZ", true);
			supportedCountries.put("DK", true);
			supportedCountries.put("DJ", true);
			supportedCountries.put("DO", true);
			supportedCountries.put("EC", true);
			supportedCountries.put("EG", true);
			supportedCountries.put("SV", true);
			supportedCountries.put("EE", true);
			supportedCountries.put("ET", true);
			supportedCountries.put("FJ", true);
			supportedCountries.put("FI", true);
			supportedCountries.put("FR", true);
			supportedCountries.put("GF", true);
			supportedCountries.put("GA", true);
			supportedCountries.put("GM", true);
			supportedCountries.put("GE", true);
			supportedCountries.put("DE", true);
			supportedCountries.put("GH", true);
			supportedCountries.put("GI", true);
			supportedCountries.put("GR", true);
			supportedCountries.put("GD", true);
			supportedCountries.put("GU", true);
			supportedCountries.put("GT", true);
			supportedCountries.put("GN", true);
			supportedCountries.put("GY", true);
			supportedCountries.put("HT", true);
			supportedCountries.put("HN", true);
			supportedCountries.put("HK", true);
			supportedCountries.put("HU", true);
			supportedCountries.put("IS", true);
			supportedCountries.put("IN", true);
			supportedCountries.put("ID", true);
			supportedCountries.put("IR", true);
			supportedCountries.put("IQ", true);
			supportedCountries.put("IE", true);
			supportedCountries.put("IL", true);
			supportedCountries.put("IT", true);
			supportedCountries.put("JM", true);
			supportedCountries.put("JP", true);
			supportedCountries.put("JO", true);
			supportedCountries.put("KH", true);
			supportedCountries.put("KZ", true);
			supportedCountries.put("KE", true);
			supportedCountries.put("KR", true);
			supportedCountries.put("KW", true);
			supportedCountries.put("KG", true);
			supportedCountries.put("LA", true);
			supportedCountries.put("LV", true);
			supportedCountries.put("LB", true);
			supportedCountries.put("LS", true);
			supportedCountries.put("LR", true);
			supportedCountries.put("LY", true);
			supportedCountries.put("LI", true);
			supportedCountries.put("LT", true);
			supportedCountries.put("LU", true);
			supportedCountries.put("MO", true);
			supportedCountries.put("MG", true);
			supportedCountries.put("MW", true);
			supportedCountries.put("MY", true);
			supportedCountries.put("MV", true);
			supportedCountries.put("ML", true);
			supportedCountries.put("MT", true);
			supportedCountries.put("MU", true);
			supportedCountries.put("MX", true);
			supportedCountries.put("MD", true);
			supportedCountries.put("MC", true);
			supportedCountries.put("MN", true);
			supportedCountries.put("MS", true);
			supportedCountries.put("MA", true);
			supportedCountries.put("MZ", true);
			supportedCountries.put("NA", true);
			supportedCountries.put("NR", true);
			supportedCountries.put("NP", true);
			supportedCountries.put("NL", true);
			supportedCountries.put("NZ", true);
			supportedCountries.put("NI", true);
			supportedCountries.put("NE", true);
			supportedCountries.put("NG", true);
			supportedCountries.put("KP", true);
			supportedCountries.put("NO", true);
			supportedCountries.put("OM", true);
			supportedCountries.put("PK", true);
			supportedCountries.put("PA", true);
			supportedCountries.put("PG", true);
			supportedCountries.put("PY", true);
			supportedCountries.put("PE", true);
			supportedCountries.put("PH", true);
			supportedCountries.put("PL", true);
			supportedCountries.put("PF", true);
			supportedCountries.put("PT", true);
			supportedCountries.put("PR", true);
			supportedCountries.put("QA", true);
			supportedCountries.put("RO", true);
			supportedCountries.put("RU", true);
			supportedCountries.put("LC", true);
			supportedCountries.put("VC", true);
			supportedCountries.put("SM", true);
			supportedCountries.put("ST", true);
			supportedCountries.put("SA", true);
			supportedCountries.put("SN", true);
			supportedCountries.put("SC", true);
			supportedCountries.put("SL", true);
			supportedCountries.put("SG", true);
			supportedCountries.put("SK", true);
			supportedCountries.put("SI", true);
			supportedCountries.put("SB", true);
			supportedCountries.put("SO", true);
			supportedCountries.put("ZA", true);
			supportedCountries.put("ES", true);
			supportedCountries.put("LK", true);
			// Some codes appear more than once in this list; a repeated put only overwrites the
			// same key, so each code has one entry.
			supportedCountries.put("LC", true);
			supportedCountries.put("VC", true);
			supportedCountries.put("SD", true);
			supportedCountries.put("SR", true);
			supportedCountries.put("SZ", true);
			supportedCountries.put("SE", true);
			supportedCountries.put("CH", true);
			supportedCountries.put("SY", true);
			supportedCountries.put("TW", true);
			supportedCountries.put("TJ", true);
			supportedCountries.put("TZ", true);
			supportedCountries.put("TH", true);
			supportedCountries.put("TG", true);
			supportedCountries.put("TO", true);
			supportedCountries.put("TT", true);
			supportedCountries.put("TN", true);
			supportedCountries.put("TR", true);
			supportedCountries.put("TM", true);
			supportedCountries.put("UG", true);
			supportedCountries.put("UA", true);
			supportedCountries.put("AE", true);
			supportedCountries.put("GB", true);
			supportedCountries.put("US", true);
			supportedCountries.put("UY", true);
			supportedCountries.put("UZ", true);
			supportedCountries.put("VE", true);
			supportedCountries.put("VN", true);
			supportedCountries.put("YE", true);
			supportedCountries.put("YU", true);
			supportedCountries.put("ZA", true);
			supportedCountries.put("ZW", true);
			supportedCountries.put("ZR", true);
			supportedCountries.put("ZM", true);
		}
		// Upper-casing with Locale.US keeps the conversion independent of the device locale. For
		// example, "cn" becomes "CN" and is found. Only the presence of the key counts; the stored
		// Boolean is never read.
		return supportedCountries.containsKey(code.toUpperCase(Locale.US));
	}
}
