package com.example.test.presenter.device

/** The alarm screens' request state, which the ring alarm presenter keeps to run one request at a time. */
class AlarmJLPresenter {
    /** Which request is running: none, a read, a write, or a read answered from the stored list. */
    enum class Operation { IDLE, READ, WRITE, CACHE }
}
