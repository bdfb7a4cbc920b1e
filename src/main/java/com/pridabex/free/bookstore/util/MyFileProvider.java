package com.pridabex.free.bookstore.util;

import android.support.v4.content.FileProvider;

//FileProvider是ContentProvider的特殊子类，它通过创建content://Uri而不是file:///Uri，
// 使从应用程序向另一个应用程序共享文件更加安全。
public class MyFileProvider extends FileProvider {
}
