// Stand-in for the Sina Weibo SDK's UsersAPI: a type only (Weibo sign-in is not available).
package com.sina.weibo.sdk.openapi;

public class UsersAPI {
}
