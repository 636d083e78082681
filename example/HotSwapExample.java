import com.android.tools.fd.runtime.IncrementalChange;
import com.example.asao.love.BuildConfig;

// Plays the Instant Run runtime's part: loads a patch into BuildConfig.$change, then constructs a
// BuildConfig. The patch chains to Object's constructor and, in the constructor's body, runs
// BuildConfig.access$super for each signature given on the command line, with the new object as
// argument (equals compares it with itself) and its lock held (as notify and wait need).
public class HotSwapExample {
  public static void main(String[] signatures) {
    System.out.println("APPLICATION_ID=" + BuildConfig.APPLICATION_ID + " BUILD_TYPE=" + BuildConfig.BUILD_TYPE
        + " DEBUG=" + BuildConfig.DEBUG + " FLAVOR=" + BuildConfig.FLAVOR
        + " VERSION_CODE=" + BuildConfig.VERSION_CODE + " VERSION_NAME=" + BuildConfig.VERSION_NAME);
    BuildConfig.$change = new IncrementalChange() {
      public Object _access$dispatch(String id, Object... args) {
        System.out.println("dispatched " + id);
        if (id.startsWith("init$args.")) {
          return new Object[] {"java/lang/Object.()V"};
        }
        BuildConfig config = (BuildConfig) args[0];
        for (String signature : signatures) {
          try {
            synchronized (config) {
              System.out.println(signature + " -> " + BuildConfig.access$super(config, signature, config));
            }
          } catch (Exception e) {
            System.out.println(signature + " failed: " + e);
          }
        }
        return null;
      }
    };
    new BuildConfig();
  }
}
