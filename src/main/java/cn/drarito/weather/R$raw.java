/*
 * Gives each raw name a fixed int through public static final int fields only, with no state or
 * calls. Its 58 values run without gaps from 2131099648 (baoyu) to 2131099705 (zuigaowendu).
 * Sorted by value, they follow the alphabetical order of the names.
 */
package cn.drarito.weather;

public final class R$raw {
	public static final int zhi = 2131099699;
	public static final int yin = 2131099694;
	public static final int zuigaowendu = 2131099705;
	public static final int zuidiwendu = 2131099704;
	public static final int zhuan = 2131099703;
	public static final int zhong = 2131099700;
	public static final int zhongxue = 2131099701;
	public static final int sheshidu = 2131099680;
	public static final int shaoyun = 2131099679;
	public static final int yujiaxue = 2131099695;
	public static final int lingxia = 2131099670;
	public static final int qing = 2131099677;
	public static final int zhongyu = 2131099702;
	public static final int dongbeifeng = 2131099656;
	public static final int xibeifeng = 2131099691;
	public static final int nanfeng = 2131099674;
	public static final int xinanfeng = 2131099693;
	public static final int xifeng = 2131099692;
	public static final int dongnanfeng = 2131099658;
	public static final int wu = 2131099687;
	public static final int ji = 2131099664;
	public static final int xiaoxue = 2131099689;
	public static final int zhenxue = 2131099697;
	public static final int xiaoyu = 2131099690;
	public static final int dayu = 2131099655;
	public static final int dao = 2131099653;
	public static final int beifeng = 2131099649;
	public static final int dongfeng = 2131099657;
	public static final int weifeng = 2131099686;
	public static final int xiao = 2131099688;
	public static final int zhenyu = 2131099698;
	public static final int bingbao = 2131099650;
	public static final int leiyu = 2131099667;
	public static final int leizhenyu = 2131099668;
	public static final int jintianyejian = 2131099666;
	public static final int jintianbaitian = 2131099665;
	public static final int mingtianbaitian = 2131099673;
	public static final int da = 2131099651;
	public static final int baoyu = 2131099648;
	public static final int dabaoyu = 2131099652;
	public static final int tedabaoyu = 2131099682;
	public static final int leizhenyubingbanyoubingbao = 2131099669;
	public static final int daxue = 2131099654;
	public static final int mai = 2131099672;
	public static final int five = 2131099661;
	public static final int eight = 2131099660;
	/**
	 * fuor (2131099663, offset 15) and four (2131099662, offset 14, declared further down) are two
	 * distinct constants one apart. Because "fo" sorts before "fu", four takes the lower number.
	 */
	public static final int fuor = 2131099663;
	public static final int ten = 2131099683;
	public static final int zero = 2131099696;
	public static final int one = 2131099676;
	public static final int two = 2131099685;
	public static final int three = 2131099684;
	public static final int four = 2131099662;
	public static final int six = 2131099681;
	public static final int seven = 2131099678;
	public static final int nine = 2131099675;
	/**
	 * logo is offset 23, alphabetically between lingxia at 22 and mai at 24, even though it is
	 * declared among the number-named fields.
	 */
	public static final int logo = 2131099671;

	/**
	 * duoyun, declared last and set apart, still takes offset 11 (2131099659), between dongnanfeng
	 * at 10 and eight at 12. Its position in the declarations has no bearing on its value.
	 */
	public static final int duoyun = 2131099659;
}
