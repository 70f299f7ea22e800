/*
 * Data binding class for a layout with no variables or expressions, so every binding hook does
 * nothing.
 */
package app.net;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of the webox_dialog_update layout. The layout declares no variables, so there is
 * nothing to bind.
 */
public class WeboxDialogUpdateBinding extends ViewDataBinding {
    public WeboxDialogUpdateBinding(DataBindingComponent component, View root) {
        // Declares zero observable fields, so onFieldChange is never given one.
        super(component, root, 0);
        // Clears the root's tag before setRootTag stores this binding there, so the binding can be
        // found again from the view.
        root.setTag(null);
        setRootTag(root);
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public void invalidateAll() {
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        return false;
    }
}
