/*
 * Abstract ViewDataBinding base that EmptyLayoutBinding2 extends. Each of its three constructors
 * forwards the platform object, root view and variable count to ViewDataBinding, and the type of
 * the last parameter picks the overload.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseScreenBinding extends ViewDataBinding {

    public BaseScreenBinding(Object platform, View root, int variableCount, int layoutVariant) {
        super(platform, root, variableCount);
    }

    public BaseScreenBinding(Object platform, View root, int variableCount, RecyclerView rvHeader) {
        super(platform, root, variableCount);
    }

    public BaseScreenBinding(Object platform, View root, int variableCount, FragmentContainerView homeContainer) {
        super(platform, root, variableCount);
    }
}
