// Stand-in for the Sina Weibo SDK's Oauth2AccessToken: a type only (Weibo sign-in is not available).
package com.sina.weibo.sdk.auth;

public class Oauth2AccessToken {
}
