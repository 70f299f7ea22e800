/*
 * Checks that DataBindingUtil finds the update-dialog binding through the app's generated mappers.
 * It also checks how WeboxDataBinderMapper and SelectMoneyDataBinderMapper answer for layouts they
 * do and do not know.
 */
package com.raldeto.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.alvolix.selectmoney.SelectMoneyDataBinderMapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.net.WeboxDialogUpdateBinding;

@RunWith(RobolectricTestRunner.class)
public class DataBindingTest {

    @Test
    public void dataBindingUtilBindsTheUpdateDialogThroughTheMappers() {
        LayoutInflater inflater = LayoutInflater.from(AppTestSupport.context());
        ViewDataBinding binding = DataBindingUtil.inflate(inflater, R.layout.webox_dialog_update, null, false);
        assertTrue(binding instanceof WeboxDialogUpdateBinding);
        // Binding removes the layout tag from the root, and the same binding object is then found
        // again from that root view.
        assertNull(binding.getRoot().getTag());
        assertSame(binding, DataBindingUtil.getBinding(binding.getRoot()));
        assertSame(binding, DataBindingUtil.bind(binding.getRoot()));
        // A layout that is not a data-binding layout gives null rather than a binding.
        assertNull(DataBindingUtil.inflate(inflater, R.layout.activity_main, null, false));

        WeboxDataBinderMapper mapper = new WeboxDataBinderMapper();
        assertEquals(R.layout.webox_dialog_update, mapper.getLayoutId("layout/webox_dialog_update_0"));
        // Unknown tags map to layout id 0.
        assertEquals(0, mapper.getLayoutId("layout/other_0"));
        assertEquals(5, mapper.collectDependencies().size());
        View wrong = inflater.inflate(R.layout.activity_main, null);
        wrong.setTag("layout/other_0");
        try {
            // The view's tag names another layout, so asking for the update dialog's binder is
            // rejected with IllegalArgumentException.
            mapper.getDataBinder(null, wrong, R.layout.webox_dialog_update);
            fail();
        } catch (IllegalArgumentException expected) {
        }
        // For a layout this mapper has no binder for, the answer is null rather than an exception.
        assertNull(mapper.getDataBinder(null, wrong, R.layout.activity_main));
        assertEquals("_all", mapper.convertBrIdToString(0));

        SelectMoneyDataBinderMapper selectMoney = new SelectMoneyDataBinderMapper();
        // This mapper knows none of the app's layouts, so every lookup here gives null or 0, and
        // only BR id 0 has a name.
        assertNull(selectMoney.getDataBinder(null, wrong, R.layout.webox_dialog_update));
        assertNull(selectMoney.getDataBinder(null, new View[0], R.layout.webox_dialog_update));
        assertEquals(0, selectMoney.getLayoutId("layout/webox_dialog_update_0"));
        assertEquals("_all", selectMoney.convertBrIdToString(0));
        assertNull(selectMoney.convertBrIdToString(1));
    }
}
