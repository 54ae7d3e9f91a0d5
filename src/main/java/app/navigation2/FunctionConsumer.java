/*
 * Adapts a Kotlin one-argument function to an RxJava Consumer, so each value a stream emits is
 * handed to that function. The kind field picks one of 29 numbered cases or the default, but each
 * branch runs the same two steps: null-check the stored function, then invoke it with the value.
 * Behaviour therefore never depends on kind, and any integer, including negatives or values above
 * 28, reaches a working branch. The function's return value is discarded.
 */
package app.navigation2;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import io.reactivex.functions.Consumer;

public final class FunctionConsumer implements Consumer {
   // Selects which of the merged consumers this instance stands for; all forward to the function.
   public final int kind;
   /**
    * Callback given each emitted value. It is stored as passed and only null-checked inside
    * accept, so building an instance with null succeeds and the failure appears on the first
    * emission.
    */
   public final Function1 function;

   /**
    * Arguments come as function first, then kind, which is the reverse of the order the fields are
    * declared in.
    */
   public FunctionConsumer(Function1 function, int kind) {
      this.kind = kind;
      this.function = function;
   }

   @Override
   public final void accept(Object value) {
      switch (this.kind) {
         // Case 0 behaves the same as every other branch; editing just one case changes behaviour
         // only for that single kind value.
         case 0:
            Function1 tmp0 = this.function;
            // checkNotNullParameter throws when the stored function is null, naming it in the
            // message. The check repeats on every call instead of once at construction.
            Intrinsics.checkNotNullParameter(tmp0, "$tmp0");
            // invoke returns an Object that is dropped, so a function with a non-Unit result still
            // works and its result is lost.
            tmp0.invoke(value);
            break;
         case 1:
            Function1 tmp02 = this.function;
            Intrinsics.checkNotNullParameter(tmp02, "$tmp0");
            tmp02.invoke(value);
            break;
         case 2:
            Function1 tmp03 = this.function;
            Intrinsics.checkNotNullParameter(tmp03, "$tmp0");
            tmp03.invoke(value);
            break;
         case 3:
            Function1 tmp04 = this.function;
            Intrinsics.checkNotNullParameter(tmp04, "$tmp0");
            tmp04.invoke(value);
            break;
         case 4:
            Function1 tmp05 = this.function;
            Intrinsics.checkNotNullParameter(tmp05, "$tmp0");
            tmp05.invoke(value);
            break;
         case 5:
            Function1 tmp06 = this.function;
            Intrinsics.checkNotNullParameter(tmp06, "$tmp0");
            tmp06.invoke(value);
            break;
         case 6:
            Function1 tmp07 = this.function;
            Intrinsics.checkNotNullParameter(tmp07, "$tmp0");
            tmp07.invoke(value);
            break;
         case 7:
            Function1 tmp08 = this.function;
            Intrinsics.checkNotNullParameter(tmp08, "$tmp0");
            tmp08.invoke(value);
            break;
         case 8:
            Function1 tmp09 = this.function;
            Intrinsics.checkNotNullParameter(tmp09, "$tmp0");
            tmp09.invoke(value);
            break;
         case 9:
            Function1 tmp010 = this.function;
            Intrinsics.checkNotNullParameter(tmp010, "$tmp0");
            tmp010.invoke(value);
            break;
         case 10:
            Function1 tmp011 = this.function;
            Intrinsics.checkNotNullParameter(tmp011, "$tmp0");
            tmp011.invoke(value);
            break;
         case 11:
            Function1 tmp012 = this.function;
            Intrinsics.checkNotNullParameter(tmp012, "$tmp0");
            tmp012.invoke(value);
            break;
         // Like every numbered case, this one just forwards the value; kind 12 exists only as
         // another label for the same call.
         case 12:
            Function1 tmp013 = this.function;
            Intrinsics.checkNotNullParameter(tmp013, "$tmp0");
            tmp013.invoke(value);
            break;
         case 13:
            Function1 tmp014 = this.function;
            Intrinsics.checkNotNullParameter(tmp014, "$tmp0");
            tmp014.invoke(value);
            break;
         case 14:
            Function1 tmp015 = this.function;
            Intrinsics.checkNotNullParameter(tmp015, "$tmp0");
            tmp015.invoke(value);
            break;
         case 15:
            Function1 tmp016 = this.function;
            Intrinsics.checkNotNullParameter(tmp016, "$tmp0");
            tmp016.invoke(value);
            break;
         case 16:
            Function1 tmp017 = this.function;
            Intrinsics.checkNotNullParameter(tmp017, "$tmp0");
            tmp017.invoke(value);
            break;
         case 17:
            Function1 tmp018 = this.function;
            Intrinsics.checkNotNullParameter(tmp018, "$tmp0");
            tmp018.invoke(value);
            break;
         case 18:
            Function1 tmp019 = this.function;
            Intrinsics.checkNotNullParameter(tmp019, "$tmp0");
            tmp019.invoke(value);
            break;
         case 19:
            Function1 tmp020 = this.function;
            Intrinsics.checkNotNullParameter(tmp020, "$tmp0");
            tmp020.invoke(value);
            break;
         case 20:
            Function1 tmp021 = this.function;
            Intrinsics.checkNotNullParameter(tmp021, "$tmp0");
            tmp021.invoke(value);
            break;
         case 21:
            Function1 tmp022 = this.function;
            Intrinsics.checkNotNullParameter(tmp022, "$tmp0");
            tmp022.invoke(value);
            break;
         case 22:
            Function1 tmp023 = this.function;
            Intrinsics.checkNotNullParameter(tmp023, "$tmp0");
            tmp023.invoke(value);
            break;
         case 23:
            Function1 tmp024 = this.function;
            Intrinsics.checkNotNullParameter(tmp024, "$tmp0");
            tmp024.invoke(value);
            break;
         case 24:
            Function1 tmp025 = this.function;
            Intrinsics.checkNotNullParameter(tmp025, "$tmp0");
            tmp025.invoke(value);
            break;
         case 25:
            Function1 tmp026 = this.function;
            Intrinsics.checkNotNullParameter(tmp026, "$tmp0");
            tmp026.invoke(value);
            break;
         case 26:
            Function1 tmp027 = this.function;
            Intrinsics.checkNotNullParameter(tmp027, "$tmp0");
            tmp027.invoke(value);
            break;
         case 27:
            Function1 tmp028 = this.function;
            Intrinsics.checkNotNullParameter(tmp028, "$tmp0");
            tmp028.invoke(value);
            break;
         case 28:
            Function1 tmp029 = this.function;
            Intrinsics.checkNotNullParameter(tmp029, "$tmp0");
            tmp029.invoke(value);
            break;
         // Any kind outside 0..28 lands here and behaves like the numbered cases, so a new kind
         // value needs no new branch to forward values.
         default:
            Function1 tmp030 = this.function;
            Intrinsics.checkNotNullParameter(tmp030, "$tmp0");
            tmp030.invoke(value);
            break;
      }
   }
}
