/*
 * Builds one model per backend service and returns the same instance from each getter. Each
 * private property wraps a Retrofit proxy built from a client wrapper (OkhttpEncrypt,
 * OkhttpDefault, OkhttpIdn or OkhttpUpload) and a Retrofit wrapper, whose chosen property selects
 * which Retrofit instance creates the service. Because this is a Kotlin object, all properties are
 * initialized together, in declaration order, on first access to anything in it. A constructor
 * that throws therefore stops the whole object from initializing, not just one model.
 */
package com.lorlezo.health.model

import com.lorlezo.lib_model.model.FindModel
import com.lorlezo.lib_model.model.IMModel
import com.lorlezo.lib_model.model.IdnModel
import com.lorlezo.lib_model.model.MainModel
import com.lorlezo.lib_model.model.PointModel
import com.lorlezo.lib_model.model.UploadModel
import com.lorlezo.lib_model.model.UserModel
import com.lorlezo.lib_model.net.OkhttpDefault
import com.lorlezo.lib_model.net.OkhttpEncrypt
import com.lorlezo.lib_model.net.OkhttpIdn
import com.lorlezo.lib_model.net.OkhttpUpload
import com.lorlezo.lib_model.net.RetrofitDefault
import com.lorlezo.lib_model.net.RetrofitUpload
import com.lorlezo.lib_model.service.FindService
import com.lorlezo.lib_model.service.IMService
import com.lorlezo.lib_model.service.IdnServices
import com.lorlezo.lib_model.service.MainService
import com.lorlezo.lib_model.service.PointService
import com.lorlezo.lib_model.service.UploadService
import com.lorlezo.lib_model.service.UserService

/**
 * @Description: 所有模块的单例
 */
object AllModelSingleton {

    /**
     * The main and IM models both build their Retrofit wrapper on OkhttpEncrypt. The find, user
     * and point models use OkhttpDefault instead.
     */
    private val assetsModel =
        MainModel(
            RetrofitDefault(OkhttpEncrypt().okhttpDefault).retrofit.create(
                MainService::class.java
            )
        )

    private val IM_MODEL =
        IMModel(RetrofitDefault(OkhttpEncrypt().okhttpDefault).retrofitIM.create(IMService::class.java))

    /**
     * FIND_MODEL and FIND_MODEL_STRING use the same FindService interface and differ only in
     * taking retrofitPay versus retrofitPayString from RetrofitDefault.
     */
    private val FIND_MODEL =
        FindModel(
            RetrofitDefault(OkhttpDefault().okhttpDefault).retrofitPay.create(
                FindService::class.java
            )
        )
    private val FIND_MODEL_STRING =
        FindModel(
            RetrofitDefault(OkhttpDefault().okhttpDefault).retrofitPayString.create(
                FindService::class.java
            )
        )

    private var USER_MODEL = UserModel(
        RetrofitDefault(OkhttpDefault().okhttpDefault).retrofitUser.create(
            UserService::class.java
        )
    )

    /**
     * All five upload models share UploadService over RetrofitUpload. They differ only in which
     * property creates the proxy: retrofit, retrofit_circle, retrofit_user, retrofit_im or
     * retrofit_pay.
     */
    private val UPLOAD_MODEL =
        UploadModel(
            RetrofitUpload(OkhttpUpload().okhttpUpload).retrofit.create(UploadService::class.java)
        )

    private val UPLOAD_MODEL_CIRCLE =
        UploadModel(
            RetrofitUpload(OkhttpUpload().okhttpUpload).retrofit_circle.create(UploadService::class.java)
        )

    private val UPLOAD_USER =
        UploadModel(
            RetrofitUpload(OkhttpUpload().okhttpUpload).retrofit_user.create(UploadService::class.java)
        )

    /**
     * PointModel is created from the retrofitCircle property of RetrofitDefault rather than from a
     * separate point property.
     */
    private val POINT_MODEL =
        PointModel(RetrofitDefault(OkhttpDefault().okhttpDefault).retrofitCircle.create(
            PointService::class.java
        ))

    private val UPLOAD_MODEL_IM =
        UploadModel(RetrofitUpload(OkhttpUpload().okhttpUpload).retrofit_im.create(UploadService::class.java))

    private val UPLOAD_MODEL_PAY =
        UploadModel(
            RetrofitUpload(OkhttpUpload().okhttpUpload).retrofit_pay.create(
                UploadService::class.java
            )
        )

    /**
     * Only this model uses OkhttpIdn, whose okhttpDefault client backs the retrofitidn instance.
     */
    private val IDN_model =
            IdnModel(RetrofitDefault(OkhttpIdn().okhttpDefault).retrofitidn.create(IdnServices::class.java))

    /**
     * Getters only return the stored instances and create nothing, so repeated calls share one
     * model per service.
     */
    fun getMainModel(): MainModel {
        return assetsModel
    }

    fun getIMModel(): IMModel {
        return IM_MODEL
    }


    fun getFindModel(): FindModel {
           return FIND_MODEL
    }

    fun getFindModelString(): FindModel {
        return FIND_MODEL_STRING
    }

    fun getUserModel(): UserModel {
        return USER_MODEL
    }

    fun getUploadModel(): UploadModel {
        return UPLOAD_MODEL
    }

    fun getCircleUploadModel(): UploadModel {
        return UPLOAD_MODEL_CIRCLE
    }

    //    用户信息
    fun getUserUpload(): UploadModel {
        return UPLOAD_USER
    }

    //    积分
    fun getPointModel(): PointModel {
        return POINT_MODEL
    }

    //    IM
    fun getIMUploadModel(): UploadModel {
        return UPLOAD_MODEL_IM
    }

    fun getPayUploadModel(): UploadModel {
        return UPLOAD_MODEL_PAY
    }

    fun getIDNModel(): IdnModel {
        return IDN_model
    }

}
