/*
 * Publishes a feed entry by POSTing the given text fields to "/v2/feed/put" and turns the response
 * body into a Long. The constructor stores the HTTP client, credentials and mapper, and postFeed
 * uses them on every call. postFeed builds parameter, header and file maps, wraps them with the
 * credentials into a Request, executes it and hands the body text to the mapper.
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

public final class FeedService {
	
	private HttpClient2 client;
    private Credentials credentials;
    private Mapper mapper;

    public FeedService(HttpClient2 client, Credentials credentials, Mapper mapper) {
        this.client = client;
        this.credentials = credentials;
        this.mapper = mapper;
    }
	
	/**
	 * Null arguments are left out of the request, so passing only message sends a single
	 * parameter. Headers and files always go out empty, and a mapping failure surfaces as
	 * ApiException.
	 */
	public final Long postFeed(String message, String title, String actionTargetUrl, String description, String targetUrl) throws ApiException {
		// Parameters
		final Map<String, String> params = new HashMap<String, String>();
		if(message != null) params.put("message", message);
		if(title != null) params.put("title", title);
		if(actionTargetUrl != null) params.put("actionTargetUrl", actionTargetUrl);
		if(description != null) params.put("description", description);
		if(targetUrl != null) params.put("targetUrl", targetUrl);
		
		// Headers
		final Map<String, String> headers = new HashMap<String, String>();
		
		// Files
		final Map<String, File> files = new HashMap<String, File>();
		
		final Request request = new Request(
				"/v2/feed/put",
				HttpMethod.POST,
				params,
				headers,
				files,
				this.credentials
			);
		final Response response = client.execute(request);
        try {
	        return (Long) mapper.parse(response.body().toString(), Long.class);
	    } catch(MappingException e) {
	        throw new ApiException();
	    }
	}
}
