/*
 * Gives subclassed screens a fixed lifecycle: onCreate runs initData, onCreateView builds the
 * binding, then the layout view, then initView and initListener, onStart runs loadData, and
 * onDestroy releases the presenter. The presenter is built lazily once and shared by getPresenter
 * and presenter. Both creation callbacks are final, so subclasses extend the flow only through the
 * abstract methods.
 */
package com.example.baselibrary.base.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.example.baselibrary.preseneter.BasePresenter
import toast.ToastUtils

abstract class BaseFragment<P : BasePresenter<*>, B : Any> : Fragment() {
    /**
     * 使用ViewBinding
     */
    var binding: B? = null

    /** The binding, under the name that some screens read. */
    val mBinding: B?
        get() = binding

    /**
     * Runs createPresenter on first read only; later reads return that same instance.
     */
    val presenterLazy = lazy {
        createPresenter()
    }

    fun showToast(resId: Int) {
        ToastUtils.show(resId)
    }

    fun getPresenter() = presenterLazy.value

    /** The presenter, under the property name that the Kotlin screens read. */
    @get:JvmName("presenterValue")
    val presenter: P
        get() = presenterLazy.value

    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        initData()
    }

    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Assigned before createLayoutView, so that method can return a view taken from the
        // binding.
        binding = createBinding(inflater, container)
        createLayoutView().also {
            initView()
            initListener()

            return it
        }
    }

    /**
     * Reading the presenter here creates it if nothing read it earlier, then releases it.
     */
    override fun onDestroy() {
        super.onDestroy()

        // 对presenter进行释放
        getPresenter().release()

    }

    /**
     * Runs on every start, such as when the screen comes back to the foreground, not only once.
     */
    override fun onStart() {
        super.onStart()

        // 加载数据
        loadData()
    }

    /**
     * 创建布局，返回给该Fragment的布局模板
     */
    abstract fun createLayoutView(): View

    /**
     * 获取ViewBinding对象
     */
    abstract fun createBinding(inflater: LayoutInflater, container: ViewGroup?): B

    /**
     * 创建presenter
     */
    abstract fun createPresenter() : P

    /**
     * 初始化数据内容
     */
    abstract fun initData()

    /**
     * 加载数据
     */
    abstract fun loadData()

    /**
     * 初始化控件，获取控件实例
     */
    abstract fun initView()

    /**
     * 监听器初始化
     */
    open fun initListener() {}

}
