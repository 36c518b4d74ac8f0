/*
 * Adds nothing to the support FileProvider beyond its own class name.
 */
package com.ixtedor.sdk;

import android.support.v4.content.FileProvider;

public class VIVOFileProvider extends FileProvider {
}
