/*
 * Uploads a file with an optional description by POSTing to "/v2/photo/upload" and maps the
 * response body onto a PhotoResponse. The constructor keeps the client, credentials and mapper
 * that uploadPhoto uses on each call. uploadPhoto fills a parameter map and a file map, builds a
 * Request with the credentials, executes it and parses the body.
 */
package com.b.a.api;

import com.sdk.client.ApiException;
import com.sdk.client.Credentials;
import com.sdk.client.HttpClient2;
import com.sdk.client.HttpMethod;
import com.sdk.client.Request;
import com.sdk.client.Response;
import com.b.a.mapping.MappingException;
import com.b.a.mapping.Mapper;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public final class PhotoService {
	
	private HttpClient2 client; 			// クライアントの実装
    private Credentials credentials;		// 認証情報
    private Mapper mapper;							// Json<->CoreJavaTypes(String etc)

    public PhotoService(HttpClient2 client, Credentials credentials, Mapper mapper) {
        this.client = client;
        this.credentials = credentials;
        this.mapper = mapper;
    }
	
	public final PhotoResponse uploadPhoto(String description, File file) throws ApiException {
		// Parameters
		final Map<String, String> params = new HashMap<String, String>();
		// A null description is left out, but the file is stored under the key "file" whatever its
		// value.
		if(description != null) params.put("description", description);
		
		// Headers
		final Map<String, String> headers = new HashMap<String, String>();
		
		// Files
		final Map<String, File> files = new HashMap<String, File>();
		files.put("file", file);
		
		final Request request = new Request(
				"/v2/photo/upload",
				HttpMethod.POST,
				params,
				headers,
				files,
				this.credentials
			);
		final Response response = client.execute(request);
        try {
	        return (PhotoResponse) mapper.parse(response.body().toString(), PhotoResponse.class); // ここはparse(Jsonからbeanへ, beanのclass)
	    } catch(MappingException e) {
	        // Any MappingException from parsing the body becomes a plain ApiException.
	        throw new ApiException();
	    }
	}
}
