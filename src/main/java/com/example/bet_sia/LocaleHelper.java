/*
 * Builds a context whose resources use a given language code, and sets that language as the
 * process-wide default locale.
 */
package com.example.bet_sia;

import android.content.Context;
import android.content.res.Configuration;

import java.util.Locale;

public class LocaleHelper {

    /**
     * Applies the given language to the context and as the default locale.
     */
    public static Context setLocale(Context context, String language) {
        return updateResources(context, language);
    }

    public static Context updateResources(Context context, String language) {
        Locale locale = new Locale(language);
        // Every later default-locale lookup in the process uses this language.
        Locale.setDefault(locale);
        Configuration configuration = context.getResources().getConfiguration();
        configuration.setLocale(locale);
        // The caller must use the returned context, as EditL's attachBaseContext does.
        context = context.createConfigurationContext(configuration);

        return context;
    }
}
