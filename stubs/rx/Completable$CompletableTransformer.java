/*
 * Stand-in for RxJava 1.1's rx.Completable.CompletableTransformer: rxlifecycle 0.6.1 (the version
 * whose providers the app's code names) implements that nested interface, which RxJava 1.2 renamed
 * to Completable.Transformer and 1.3 (the version Retrofit's RxJava adapter needs) no longer has.
 * Declared at the top level under the nested interface's binary name so that the library links.
 * (Its supertype is written out in full: javac may take this type for the library's nested one,
 * and then this file's imports don't apply to it.)
 */
package rx;

public interface Completable$CompletableTransformer extends rx.functions.Func1<Completable, Completable> {
}
