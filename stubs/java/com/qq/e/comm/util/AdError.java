// Stand-in for Tencent's GDT ad SDK, which no registry serves: the error type that its listeners receive.
package com.qq.e.comm.util;

/**
 * Unlike the SDK's AdError, this class carries no error code or message.
 */
public class AdError {
}
