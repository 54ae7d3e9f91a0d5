/*
 * Wraps a Kotlin one-argument function so RxJava can use it as a Consumer or as a Function. Every
 * kind value takes the same default branch, which calls the function directly.
 */
package app.base;

import java.util.List;

public final class FunctionAdapter implements io.reactivex.functions.Consumer, io.reactivex.functions.Function {

    public final int kind;

    public final kotlin.jvm.functions.Function1 function;

    @Override
    public void accept(Object value) {
        switch (this.kind) {
            default:
                function.invoke(value);
                return;
        }
    }

    @Override
    public Object apply(Object value) {
        switch (this.kind) {
            default:
                // A function result that is neither a List nor null makes this cast throw
                // ClassCastException.
                return (List) function.invoke(value);
        }
    }

    public FunctionAdapter(kotlin.jvm.functions.Function1 function, int kind) {
        this.kind = kind;
        switch (this.kind) {
            default:
                this.function = function;
                return;
        }
    }
}
