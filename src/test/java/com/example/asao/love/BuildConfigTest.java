/*
 * Tests BuildConfig's generated constants and its Instant Run hooks. patch installs a recorder in
 * the static BuildConfig.$change that logs each dispatched id and the object given to init$body,
 * and that answers each init$args with the next queued constructor name. unpatch clears $change
 * after every test so one test's patch cannot reach the next.
 */
package com.example.asao.love;

import static org.junit.Assert.*;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantReloadException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import org.junit.After;
import org.junit.Test;

public class BuildConfigTest {
  private static final String ARGS = "init$args.([Ljava/lang/Object;)Ljava/lang/Object;";
  private static final String BODY = "init$body.(Lcom/example/asao/love/BuildConfig;)V";

  private final List<String> ids = new ArrayList<>();
  private final List<Object> bodies = new ArrayList<>();

  // Loads a patch that records what is dispatched and answers init$args with the given names in turn.
  private void patch(String... names) {
    // One name is taken per init$args dispatch, in order; a further init$args after the queue is
    // empty makes remove throw NoSuchElementException.
    LinkedList<String> constructors = new LinkedList<>(Arrays.asList(names));
    BuildConfig.$change = new IncrementalChange() {
      public Object _access$dispatch(String id, Object... args) {
        ids.add(id);
        if (id.equals(ARGS)) {
          return new Object[] {constructors.remove()};
        }
        // For init$body the first argument is the object under construction, which the tests
        // compare with the constructed instance.
        bodies.add(args[0]);
        return null;
      }
    };
  }

  @After
  public void unpatch() {
    BuildConfig.$change = null;
  }

  @Test
  public void constants() {
    assertEquals("com.example.asao.love", BuildConfig.APPLICATION_ID);
    assertEquals("debug", BuildConfig.BUILD_TYPE);
    assertTrue(BuildConfig.DEBUG);
    assertEquals("", BuildConfig.FLAVOR);
    assertEquals(1, BuildConfig.VERSION_CODE);
    assertEquals("1.0", BuildConfig.VERSION_NAME);
  }

  @Test
  public void patchedConstructionDispatchesArgsThenBody() {
    patch("java/lang/Object.()V");
    BuildConfig config = new BuildConfig();
    assertEquals(Arrays.asList(ARGS, BODY), ids);
    assertEquals(Arrays.asList(config), bodies);
  }

  @Test
  public void chainingToOwnConstructorAsksThePatchTwice() {
    // Naming BuildConfig's own no-arg constructor makes it dispatch again and take the second
    // name, so two ARGS come before two BODY calls, both on the same object.
    patch("com/example/asao/love/BuildConfig.()V", "java/lang/Object.()V");
    BuildConfig config = new BuildConfig();
    assertEquals(Arrays.asList(ARGS, ARGS, BODY, BODY), ids);
    assertEquals(Arrays.asList(config, config), bodies);
  }

  @Test
  public void superCallsRunObjectMethods() {
    BuildConfig config = new BuildConfig();
    // Expects Object's default form: class name, '@', then the identity hash in hex.
    assertEquals(BuildConfig.class.getName() + "@" + Integer.toHexString(System.identityHashCode(config)),
        BuildConfig.access$super(config, "toString.()Ljava/lang/String;"));
    assertEquals(System.identityHashCode(config), BuildConfig.access$super(config, "hashCode.()I"));
    // Object's identity equals gives false for any other instance.
    assertEquals(false, BuildConfig.access$super(config, "equals.(Ljava/lang/Object;)Z", new Object()));
  }

  @Test
  public void unknownNamesFail() {
    patch("java/lang/String.()V");
    try {
      new BuildConfig();
      fail();
    } catch (Exception e) {
      assertTrue(e instanceof InstantReloadException);
      assertTrue(e.getMessage().contains("'java/lang/String.()V'"));
    }
    try {
      BuildConfig.access$super(null, "size.()I");
      fail();
    } catch (Exception e) {
      assertTrue(e instanceof InstantReloadException);
      // The message holds the signature, its String hashCode and the class's internal name.
      assertEquals("String switch could not find 'size.()I' with hashcode " + "size.()I".hashCode()
          + " in com/example/asao/love/BuildConfig", e.getMessage());
    }
  }
}
