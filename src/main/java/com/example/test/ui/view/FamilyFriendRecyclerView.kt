/*
 * Lets a row whose holder is an ActionCardViewHolder be dragged sideways to reveal its delete
 * button, then snaps it open or shut. onTouchEvent picks the row on down, scrolls its container
 * with the finger on move, and on up or cancel starts a Scroller animation toward 0 or the button
 * width. computeScroll then drives that animation frame by frame and, once it ends, turns state 1
 * or 2 into 0 or 3. The row, its position, its button and the button width are fields set on down
 * and read by every later step, and the VelocityTracker exists only between attach and detach.
 */
package com.example.test.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.VelocityTracker
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.Button
import android.widget.LinearLayout
import android.widget.Scroller
import androidx.recyclerview.widget.RecyclerView
import com.example.test.R
import family.ActionCardViewHolder
import family.OnItemClickListener2

class FamilyFriendRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    /**
     * Container of the row being swiped; it stays set after the gesture so computeScroll and the
     * next down can still close it.
     */
    private var swipedItem: LinearLayout? = null
    /**
     * Adapter position captured on down; passed to both click callbacks, to the delete one as a
     * Long.
     */
    private var swipedPosition = 0
    private var deleteButton: Button? = null
    /**
     * Width of the delete button read on down; it bounds scrollX while dragging, so with a width
     * of 0 the row cannot open.
     */
    private var deleteWidth = 0

    private var itemClickListener: OnItemClickListener2? = null

    fun setOnItemClickListener(listener: OnItemClickListener2?) {
        this.itemClickListener = listener
    }

    /**
     * Touch point of the previous event; each MOVE scrolls by the difference, e.g. last x 300 and
     * now 280 gives dx 20, moving content 20px left.
     */
    private var lastX = 0
    private var lastY = 0

    /**
     * Set by any MOVE whose horizontal distance beats the vertical one; it suppresses the item
     * click on UP.
     */
    private var horizontalSwiped = false

    /**
     * True only while the list itself is being dragged; it also suppresses the item click.
     */
    private var scrolling = false

    private val scroller: Scroller = Scroller(context, LinearInterpolator())
    /**
     * Marks that a settle animation was started, so computeScroll updates state once when the
     * scroller finishes.
     */
    private var isSettle = false

    // 0: collapsed, 1: collapsing, 2: expanding, 3: expanded
    private var state = 0

    private lateinit var velocityTracker: VelocityTracker

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Paired with recycle in onDetachedFromWindow; onTouchEvent relies on this having run.
        velocityTracker = VelocityTracker.obtain()
    }


    override fun onScrollStateChanged(newState: Int) {
        scrolling = newState == SCROLL_STATE_DRAGGING
    }

    override fun computeScroll() {
        val target = swipedItem

        // computeScrollOffset returns true while the animation runs; each frame moves the row and
        // invalidates to request the next frame.
        if (scroller.computeScrollOffset() && target != null) {
            target.scrollTo(scroller.currX, scroller.currY)
            invalidate()
        } else if (isSettle) {
            isSettle = false

            if (this.state == 1) {
                this.state = 0
            }
            if (this.state == 2) {
                this.state = 3
            }
        }

        super.computeScroll()
    }

    /**
     * 在View真正被释放前，回收标识速度的Tracker
     */
    override fun onDetachedFromWindow() {
        velocityTracker.recycle()
        super.onDetachedFromWindow()
    }

    // 使用 MotionEvent.ACTION_DOWN 和 MotionEvent.ACTION_UP 来捕获点击事件
    override fun onTouchEvent(e: MotionEvent): Boolean {
        // Every event is fed in so UP can read the fling velocity; the tracker is cleared after UP
        // or CANCEL.
        velocityTracker.addMovement(e)

        val x = e.x.toInt()
        val y = e.y.toInt()

        when (e.action) {
            MotionEvent.ACTION_DOWN -> {
                // A down while the row is not collapsed starts no new gesture. An expanded row
                // scrolls back to 0 (a row rebound since shows closed already) and is marked
                // collapsing until the scroll settles. Returning false drops the rest of that gesture.
                if (state != 0) {
                    if (state == 3) {
                        scroller.startScroll(swipedItem!!.scrollX, 0, -swipedItem!!.scrollX, 0)
                        state = 1
                        isSettle = true
                        invalidate()
                    }
                    return false
                }

                // Only a row with an ActionCardViewHolder can be swiped; any other child or empty
                // space returns false and the row fields keep their old values.
                val child = findChildViewUnder(x.toFloat(), y.toFloat())

                if (child != null) {

                    val viewHolder = getChildViewHolder(child)

                    if (viewHolder is ActionCardViewHolder) {
                        swipedItem = viewHolder.container
                        swipedPosition = viewHolder.getAdapterPosition()
                        deleteButton = swipedItem!!.findViewById<Button>(R.id.item_delete)

                        deleteWidth = deleteButton!!.width

                        // 设置删除按钮的点击事件
                        deleteButton!!.setOnClickListener(View.OnClickListener {
                            itemClickListener?.onDeleteClick(swipedPosition.toLong())
                        })
                    }else{
                        return false
                    }

                }else{
                    return false
                }
            }

            MotionEvent.ACTION_MOVE -> {
                // 获取手势的移动距离
                val dx = lastX - x
                val dy = lastY - y

                val container = swipedItem
                if (container != null) {

                    val scrollX = container.scrollX
                    // Only a mostly horizontal move scrolls the row; a vertical one is left to the
                    // list.
                    if(Math.abs(dx) > Math.abs(dy)){
                        horizontalSwiped = true

                        val newScrollX = scrollX + dx

                        // Keeps scrollX within 0 to deleteWidth, e.g. deleteWidth 200, scrollX 190
                        // and dx 30 gives 220, so the row is pinned at 200.
                        if(newScrollX <= 0){
                            container.scrollTo(0, 0)
                            return true
                        }else if(newScrollX >= deleteWidth){
                            container.scrollTo(deleteWidth, 0)
                            return true
                        }

                        container.scrollBy(dx, 0)
                    }
                }
            }

            MotionEvent.ACTION_UP -> {
                val container = swipedItem
                if (container != null) {

                    // A release with no list drag and no sideways swipe counts as an item click;
                    // the row still settles below.
                    if (!scrolling && !horizontalSwiped) {
                        itemClickListener?.onItemClick(swipedPosition)
                    }

                    horizontalSwiped= false


                    val scrollX = container.scrollX

                    // Units of 1000 give pixels per second; a negative xVelocity means a leftward
                    // fling.
                    velocityTracker.computeCurrentVelocity(1000)
                    val vX = velocityTracker.xVelocity
                    val vY = velocityTracker.yVelocity

                    // 计算需要滚动的距离
                    var scrollDx = 0

                    // 更加宽容的滑动速度检测（如果水平速度超过垂直速度）
                    if (Math.abs(vX) > 100f && Math.abs(vX) > Math.abs(vY)) {
                        // A fling faster than 100 px/s that is more horizontal than vertical
                        // decides the direction whatever the position, e.g. vX -500 from scrollX
                        // 40 opens fully with scrollDx 160 when the width is 200.
                        if (vX <= -100f) {
                            // 向左快速滑动，展开删除按钮
                            scrollDx = deleteWidth - scrollX
                            state = 2
                        } else if (vX > 100f) {
                            // 向右快速滑动，收起删除按钮
                            scrollDx = 0 - scrollX
                            state = 1
                        }
                    } else {
                        // 否则根据当前的滚动位置来决定滚动目标
                        val centerWidth = deleteWidth / 2
                        // A slow release snaps by position: with deleteWidth 200 the midpoint is
                        // 100, so scrollX 120 opens with scrollDx 80 and scrollX 90 closes with
                        // scrollDx -90.
                        if (scrollX >= centerWidth) {
                            // 如果滚动超过一半宽度，展开删除按钮
                            scrollDx = deleteWidth - scrollX
                            state = 2
                        } else if (scrollX < centerWidth) {
                            // 否则收起删除按钮
                            scrollDx=  0 - scrollX;
                            state = 1
                        }
                    }

                    // Animates from the current offset; computeScroll applies it and at the end
                    // sets state to 0 or 3.
                    scroller.startScroll(scrollX, 0, scrollDx, 0)
                    isSettle = true
                    invalidate()
                    velocityTracker.clear()
                }
            }

            MotionEvent.ACTION_CANCEL -> {
                horizontalSwiped = false
                val container = swipedItem
                if (container != null) {
                    // A cancelled gesture always animates the row closed.
                    scroller.startScroll(container.scrollX, 0, -container.scrollX, 0)
                    state = 1
                    isSettle = true
                    invalidate()
                    velocityTracker.clear()
                }
            }
        }
        lastX = x
        lastY = y

        // Passing every event on keeps vertical list scrolling working alongside the row swipe.
        return super.onTouchEvent(e)
    }

}
