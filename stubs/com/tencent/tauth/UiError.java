// Stand-in for the Tencent (QQ) open SDK's UiError: QQ sign-in is not available.
package com.tencent.tauth;

public class UiError {
}
