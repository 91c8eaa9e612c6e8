package com.unicom.plugin;

/** Names of the Sigmob splash class and its methods that SigmobSplashAd reaches by reflection. */
public class AdClassNames {
    /** The Sigmob splash ad class. */
    public static final String SIGMOB_SPLASH_CLASS = "com.sigmob.windad.Splash.WindSplashAD";

    /** Its declared method taking the ViewGroup container the ad is presented in. */
    public static final String SHOW_IN_CONTAINER_METHOD = "showInContainer";

    /** Its public no-arg method that fetches the ad and shows it once a container is known. */
    public static final String SHOW_METHOD = "show";
}
