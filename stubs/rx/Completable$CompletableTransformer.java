/*
 * Stand-in for RxJava 1.1's Completable.CompletableTransformer, which RxJava 1.2 renamed
 * Completable.Transformer: rxlifecycle 0.6.1 (the version the code's lifecycle providers need) was
 * built on RxJava 1.1, and its lifecycle transformers name this type, so they can't load on RxJava
 * 1.3 without it. Its binary name is the one rxlifecycle's classes refer to.
 */
package rx;

public interface Completable$CompletableTransformer extends rx.functions.Func1<Completable, Completable> {
}
