/*
 * Abstract ContentProvider base holding a private per-thread Boolean flag.
 */
package com.ixlerel.dev922353.app1128047;

import android.content.ContentProvider;

public abstract class SQLiteContentProvider extends ContentProvider {
    private final ThreadLocal<Boolean> threadFlag = new ThreadLocal<>();
}
