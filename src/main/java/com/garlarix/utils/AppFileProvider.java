/*
 * Subclasses FileProvider with no added behaviour, so it acts exactly as FileProvider.
 */
package com.garlarix.utils;

import android.support.v4.content.FileProvider;

public class AppFileProvider extends FileProvider {

}
