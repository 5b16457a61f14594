/*
 * Debug screen for choosing the environment name kept in KvStore under "environment_string", and
 * for showing a version label and the stored "iid". initParams wires the back button and reads the
 * stored name to preselect the spinner, and only then attaches the listener. The listener writes
 * the chosen item's text back to the same key.
 */
package io.dormetro.chat.debug

import android.annotation.SuppressLint
import android.graphics.Color
import android.view.View
import android.widget.AdapterView
import android.widget.Spinner
import android.widget.TextView
import app.storage.KvStore
import io.dormetro.chat.R
import io.dormetro.chat.customview.CommonTabBar
import io.zenvivo.base.mvvm.view.BaseActivity

class DebugActivity : BaseActivity() {

    override fun getLayoutId(): Int {
        return R.layout.layout_debug_tool
    }

    @SuppressLint("SetTextI18n")
    override fun initParams() {
        super.initParams()
        (findViewById<View>(R.id.top_bar) as CommonTabBar).setClickEventListener(object : CommonTabBar.TabClickListener {
            override fun onLeftClick() {
                finish()
            }

            override fun onRightClick() {
            }
        })

        //环境选择
        val env = KvStore.getDefault().getString("environment_string", "Product")
        // Maps the stored name to a spinner position ("Product" is 0, "Test" is 1, any other value
        // is 2), so the layout's spinner entries must be in that order.
        val index = when (env) {
            "Product" -> {
                0
            }
            "Test" -> {
                1
            }
            else -> {
                2
            }
        }
        findViewById<Spinner>(R.id.spinner_env).setSelection(index)
        findViewById<Spinner>(R.id.spinner_env).onItemSelectedListener = EnvironmentSpinnerListener()

        // 版本信息
        findViewById<TextView>(R.id.version_tv).text = "版本: 1.7.0"
        findViewById<TextView>(R.id.userId_tv).text = KvStore.getDefault().getString("iid", "")
    }

    private class EnvironmentSpinnerListener: AdapterView.OnItemSelectedListener{
        override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
            // Stores the item's own text, so the entry strings must match the names checked in
            // initParams; with a null parent nothing is written.
            val env = parent?.getItemAtPosition(position)?.toString() ?: return
            KvStore.getDefault().putString("environment_string", env)
            (view as? TextView)?.setTextColor(Color.WHITE)
        }

        override fun onNothingSelected(parent: AdapterView<*>?) {
        }
    }

}
