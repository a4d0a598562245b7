package lib.ZeroArgFunction.ZeroArgFunction.ZeroArgFunction.ZeroArgFunction

import com.chad.library.adapter.base.BaseQuickAdapter

/** The adapters' base class under the name they use: BaseQuickAdapter of BaseRecyclerViewAdapterHelper. */
typealias ZeroArgFunction<T, VH> = BaseQuickAdapter<T, VH>
