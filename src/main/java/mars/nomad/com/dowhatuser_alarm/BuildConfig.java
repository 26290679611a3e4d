package mars.nomad.com.dowhatuser_alarm;

/** The alarm module's build constants, as the build of this app would generate them. */
public final class BuildConfig {
    public static final String FLAVOR = "dowhatUser";
}
