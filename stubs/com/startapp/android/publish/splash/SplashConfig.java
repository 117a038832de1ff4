// Stand-in for the StartApp ad SDK's splash settings: with no splash art here, the theme is unused.
package com.startapp.android.publish.splash;

public class SplashConfig
{
    public enum Theme { SKY }

    public SplashConfig setTheme(Theme theme) { return this; }
}
