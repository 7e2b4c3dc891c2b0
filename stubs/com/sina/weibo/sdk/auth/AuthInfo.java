// Stand-in for the Sina Weibo SDK's AuthInfo: a type only (Weibo sign-in is not available).
package com.sina.weibo.sdk.auth;

public class AuthInfo {
}
