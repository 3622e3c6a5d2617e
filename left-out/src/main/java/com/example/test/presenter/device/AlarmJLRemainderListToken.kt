/*
 * Fixes the type argument of gb.a_2 to List<AlarmRemainderBean>, for use by
 * AlarmJLPresenterInitData2.
 */
package com.example.test.presenter.device

import com.example.blesdk.bean.function.AlarmRemainderBean

class AlarmJLRemainderListToken : gb.a_2<List<AlarmRemainderBean>>(){

}
