package me.unique.map.unique.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import me.unique.map.unique.R;

/** View binding of layout_instructions (what the view binding compiler would generate): the route steps list. */
public final class LayoutInstructionsBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final RecyclerView rvInstruction;

    private LayoutInstructionsBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView rvInstruction) {
        this.rootView = rootView;
        this.rvInstruction = rvInstruction;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutInstructionsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_instructions, parent, false);
        if (attachToParent) parent.addView(root);
        return new LayoutInstructionsBinding((FrameLayout) root, root.findViewById(R.id.rv_instruction));
    }
}
