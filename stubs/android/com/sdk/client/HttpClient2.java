// Stand-in for the REST client SDK com.sdk.client: sends a Request to a base URL as a form post
// (multipart when it carries files, the access token as "access_token"), GET as a query string.
// A reply other than 2xx throws ApiException with the reply text.
package com.sdk.client;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class HttpClient2 {
	private static final String BOUNDARY = "----sdkclientboundary";
	private final String baseUrl;

	public HttpClient2(String baseUrl) {
		this.baseUrl = baseUrl;
	}

	public Response execute(Request request) throws ApiException {
		Map<String, String> params = new HashMap<String, String>(request.params);
		if (request.credentials != null) {
			params.put("access_token", request.credentials.accessToken);
		}
		boolean multipart = request.files != null && !request.files.isEmpty();
		try {
			String url = baseUrl + request.path;
			if (request.method == HttpMethod.GET) {
				url += "?" + form(params);
			}
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setRequestMethod(request.method.name());
			for (Map.Entry<String, String> e : request.headers.entrySet()) {
				conn.setRequestProperty(e.getKey(), e.getValue());
			}
			if (request.method == HttpMethod.POST) {
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", multipart ? "multipart/form-data; boundary=" + BOUNDARY
						: "application/x-www-form-urlencoded");
				OutputStream out = conn.getOutputStream();
				if (multipart) {
					for (Map.Entry<String, String> e : params.entrySet()) {
						out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + e.getKey()
								+ "\"\r\n\r\n" + e.getValue() + "\r\n").getBytes("UTF-8"));
					}
					for (Map.Entry<String, File> e : request.files.entrySet()) {
						File file = e.getValue();
						out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + e.getKey()
								+ "\"; filename=\"" + (file == null ? "" : file.getName())
								+ "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
						if (file != null) {
							InputStream in = new FileInputStream(file);
							copy(in, out);
							in.close();
						}
						out.write("\r\n".getBytes("UTF-8"));
					}
					out.write(("--" + BOUNDARY + "--\r\n").getBytes("UTF-8"));
				} else {
					out.write(form(params).getBytes("UTF-8"));
				}
				out.close();
			}
			int code = conn.getResponseCode();
			InputStream in = code < 400 ? conn.getInputStream() : conn.getErrorStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			if (in != null) {
				copy(in, body);
				in.close();
			}
			String text = body.toString("UTF-8");
			if (code / 100 != 2) {
				throw new ApiException(text);
			}
			return new Response(text);
		} catch (IOException e) {
			throw new ApiException(String.valueOf(e));
		}
	}

	private static String form(Map<String, String> params) throws IOException {
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, String> e : params.entrySet()) {
			if (sb.length() > 0) {
				sb.append('&');
			}
			sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
					.append(URLEncoder.encode(e.getValue(), "UTF-8"));
		}
		return sb.toString();
	}

	private static void copy(InputStream in, OutputStream out) throws IOException {
		byte[] buf = new byte[4096];
		for (int n; (n = in.read(buf)) > 0;) {
			out.write(buf, 0, n);
		}
	}
}
