/*
 * A single shared factory whose get calls ProvidersModule.provideFirst() on every call and passes
 * the result to X2.d_2.c together with a non-null message.
 */
package app.di.providers;

public final class ProvidesFirstFactory implements X2.b_2<ProvidedValue> {

  public static ProvidesFirstFactory create() {
    return SingletonHolder.INSTANCE;
  }

  public static ProvidedValue provide() {
    return X2.d_2.c(ProvidersModule.provideFirst(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public ProvidedValue get() {
    return provide();
  }

  /**
   * The holder class defers creating INSTANCE until create() first touches it, and JVM class
   * initialization makes that creation thread-safe.
   */
  private static final class SingletonHolder {
    private static final ProvidesFirstFactory INSTANCE = new ProvidesFirstFactory();
  }

}
