/*
 * Handles the server reply to a note deletion. On a reply with code "200" it removes the local
 * note row with the given id and reports true to the callback; on any other reply, or a null one,
 * it reports false and leaves the table as it was.
 */
package com.lorlezo.lib_model.help

import com.lorlezo.lib_common.bean.BaseObjectDto
import com.lorlezo.lib_model.greendao.gen.TiKuNoteBeanDao
import io.reactivex.functions.Consumer

class DeleteNoteConsumer(private val noteId: String,private val result: ((result:Boolean) -> Unit)) : Consumer<BaseObjectDto<Any>> {
    override fun accept(dto: BaseObjectDto<Any>?) {
        if (dto != null && dto.code == "200") {
            // The delete runs as one SQL statement, so note entities already cached in the session
            // stay in memory.
            SqLiteHelper.getInstance().userDaoSession.tikuNoteBeanDao.queryBuilder()
                .where(
                    TiKuNoteBeanDao.Properties.Id
                        .eq(noteId)
                )
                .buildDelete().executeDeleteWithoutDetachingEntities()
            result.invoke(true)
        }else{
            result.invoke(false)
        }
    }
}
