package shared.base.module.mission.observer

import android.os.Handler
import android.os.Looper
import com.quanoto.modules.missionreward.model.MissionGoods
import com.quanoto.modules.missionreward.model.MissionGoodsList
import com.quanoto.modules.missionreward.model.MissionModel
import com.quanoto.modules.missionreward.presenter.MissionRewardDetailPresenter
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import item.MsgItem

/**
 * Collects one page of the mission detail (the reward card on page 1, then the goods of the page)
 * and hands the rows to the presenter's view on the main thread: the reward card first, the goods
 * as half-width rows in pairs (left, right). The page count of the goods list goes along; an error
 * still shows what arrived, with the page count of the page itself so that no further page loads.
 */
class PageObserver(private val presenter: MissionRewardDetailPresenter, private val page: Int) : Observer<Any> {
    private val handler = Handler(Looper.getMainLooper())
    private var mission: MissionModel? = null
    private var goods: List<MissionGoods> = emptyList()
    private var pageTotal = page

    override fun onSubscribe(d: Disposable) {
    }

    override fun onNext(t: Any) {
        when (t) {
            is MissionModel -> mission = t
            is MissionGoodsList -> {
                goods = t.data ?: emptyList()
                pageTotal = t.pageTotal
            }
        }
    }

    override fun onError(e: Throwable) {
        e.printStackTrace()
        pageTotal = page
        deliver()
    }

    override fun onComplete() {
        deliver()
    }

    private fun deliver() {
        val rows = ArrayList<MsgItem>()
        mission?.let { rows.add(it) }
        goods.forEachIndexed { index, item ->
            item.type = 4
            item.left = index % 2 == 0
            rows.add(item)
        }
        presenter.isFirstLoad = false
        handler.post { presenter.view?.showMission(rows, pageTotal) }
    }
}
