package com.bumptech.glide.request;

/** Stand-in for Glide's RequestOptions: a set of options to apply to requests. */
public class RequestOptions extends BaseRequestOptions<RequestOptions> {
}
