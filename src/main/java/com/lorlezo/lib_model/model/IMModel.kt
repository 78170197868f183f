/*
 * Wraps an IMService so that course video, audio, live, comment, collection and note requests are
 * exposed as RxJava Observables. Most methods forward their arguments unchanged and flatMap the
 * service's emission through WebManager.flatResult, so subscribers get the payload type named in
 * the signature. The rest return the service Observable as is, leaving the BaseObjectDto or Any
 * response for the caller to read. A few methods add values of their own before the call: a
 * night-mode flag, the current user id, a fixed reply argument, or a Gson-built JSON array of ids.
 * The only state is the injected service, and no method here subscribes, so the caller's
 * subscription decides when anything runs.
 */
package com.lorlezo.lib_model.model

import com.google.gson.Gson
import com.lorlezo.lib_common.bean.BaseDto
import com.lorlezo.lib_common.bean.BaseObjectDto
import com.lorlezo.lib_common.utils.NightModeUtil
import com.lorlezo.lib_model.bean.comment.CourseReplyCommentData
import com.lorlezo.lib_model.bean.comment.VideoCommentData
import com.lorlezo.lib_model.bean.course.CancelCollectAudioBean
import com.lorlezo.lib_model.bean.course.CancelCollectVideoBean
import com.lorlezo.lib_model.bean.course.CateIdInfo
import com.lorlezo.lib_model.bean.course.CateMp3ListBean
import com.lorlezo.lib_model.bean.course.CateVodListBean
import com.lorlezo.lib_model.bean.course.CourseHomeTabBean
import com.lorlezo.lib_model.bean.course.IsHaveLiveBean
import com.lorlezo.lib_model.bean.course.ItemAudioDetailsBean
import com.lorlezo.lib_model.bean.course.ItemCollectVideo
import com.lorlezo.lib_model.bean.course.ItemCourseLiveDate
import com.lorlezo.lib_model.bean.course.ItemGratisClassBean
import com.lorlezo.lib_model.bean.course.ItemLiveBean
import com.lorlezo.lib_model.bean.course.ItemMp3ClassBean
import com.lorlezo.lib_model.bean.course.ItemVideoDetailsBean
import com.lorlezo.lib_model.bean.course.LastPlayBean
import com.lorlezo.lib_model.bean.course.NewCateVodListBean
import com.lorlezo.lib_model.bean.course.NextCourseBean
import com.lorlezo.lib_model.bean.course.VidStsBean
import com.lorlezo.lib_model.bean.find.FinderData
import com.lorlezo.lib_model.bean.tiku.TIKuNoteBean
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.service.IMService
import com.lorlezo.lib_model.util.UserUtils
import io.reactivex.Observable

/**
 * 视频和语音Model
 */
class IMModel(private val mService: IMService) {

	/**
	 * Most methods below follow this pattern: flatMap swaps each service emission for the
	 * Observable that WebManager.flatResult builds from it, so the subscriber receives the
	 * ArrayList of ItemLiveBean rather than the raw response.
	 */
	fun getLiveList():Observable<ArrayList<ItemLiveBean>>{
		return mService.getLiveList().flatMap { WebManager.flatResult(it) }
	}

	fun getgetVodInfoById(vod_id:String):Observable<ItemVideoDetailsBean>{
		return mService.getgetVodInfoById(vod_id).flatMap { WebManager.flatResult(it) }
	}

	fun getGratisClassList():Observable<ArrayList<ItemGratisClassBean>>{
		return mService.getGratisClassList().flatMap { WebManager.flatResult(it) }
	}

	/**
	 * Overload of the no-argument version that adds the type value to the request; both unwrap the
	 * result the same way.
	 */
	fun getGratisClassList(type:Int):Observable<ArrayList<ItemGratisClassBean>>{
		return mService.getGratisClassList(type).flatMap { WebManager.flatResult(it) }
	}

	fun addDelClassTopOrHide(type:Int,cate_id:String):Observable<BaseDto>{
		return mService.addDelClassTopOrHide(type,cate_id).flatMap { WebManager.flatResult(it) }
	}

	fun getHaveLive(type:String):Observable<IsHaveLiveBean>{
		return mService.getHaveLive(type).flatMap { WebManager.flatResult(it) }
	}

	fun addUserRedDot(cate_id: String):Observable<BaseDto>{
		return mService.addUserRedDot(cate_id).flatMap { WebManager.flatResult(it) }
	}

	fun getCateIdInfo(cate_id: String):Observable<CateIdInfo>{
		return mService.getCateIdInfo(cate_id).flatMap { WebManager.flatResult(it) }
	}

	fun getMp3Class():Observable<ArrayList<ItemMp3ClassBean>>{
		return mService.getMp3Class().flatMap { WebManager.flatResult(it) }
	}

	/**
	 * The night-mode flag is read once, when this method builds the Observable, not when it is
	 * subscribed. With night mode on the service gets 1, otherwise 0, so resubscribing the same
	 * Observable after a theme switch still sends the old value.
	 */
	fun getCateVodList(cate_id:Int,type:Int):Observable<CateVodListBean>{
		return mService.getCateVodList(cate_id,type, if(NightModeUtil.isNightMode()){1}else{0}).flatMap { WebManager.flatResult(it) }
	}


	fun getCateMp3List(cate_id:Int):Observable<CateMp3ListBean>{
		return mService.getCateMp3List(cate_id).flatMap { WebManager.flatResult(it) }
	}

	fun getCollectVideoList(page:Int,pageSize:Int):Observable<ArrayList<ItemCollectVideo>>{
		return mService.getCollectVideoList(page,pageSize).flatMap { WebManager.flatResult(it) }
	}

	fun getCollectAudioList(page:Int,pageSize:Int):Observable<ArrayList<ItemAudioDetailsBean>>{
		return mService.getCollectAudioList(page,pageSize).flatMap { WebManager.flatResult(it) }
	}

	/**
	 * Each id becomes one CancelCollectVideoBean, and Gson turns the list into a single JSON array
	 * string sent in one request. Ids ["a","b"] send an array of two objects, order and duplicates
	 * are kept as given, and an empty list sends "[]".
	 */
	fun cancelCollectVideoList(videoList:ArrayList<String>):Observable<BaseDto>{
		val list:ArrayList<CancelCollectVideoBean> = arrayListOf()
		videoList.forEach {
			list.add(CancelCollectVideoBean(it))
		}
		val json = Gson().toJson(list)
		return mService.cancelCollectVideoList(json).flatMap { WebManager.flatResult(it) }
	}

	/**
	 * Single-id counterpart of cancelCollectVideoList that sends the id directly, without JSON
	 * wrapping.
	 */
	fun cancelCollectVideo(vod_id:String):Observable<BaseDto>{
		return mService.cancelCollectVideo(vod_id).flatMap { WebManager.flatResult(it) }
	}

	/**
	 * Same batching as cancelCollectVideoList but with CancelCollectAudioBean elements, and a new
	 * Gson instance is created on each call.
	 */
	fun cancelCollectAudioList(audioList:ArrayList<String>): Observable<BaseDto> {
		val list:ArrayList<CancelCollectAudioBean> = arrayListOf()
		audioList.forEach {
			list.add(CancelCollectAudioBean(it))
		}
		val json = Gson().toJson(list)
		return mService.cancelCollectAudioList(json).flatMap { WebManager.flatResult(it) }
	}

	fun cancelCollectAudio(mp3_id:String):Observable<BaseDto>{
		return mService.cancelCollectAudio(mp3_id).flatMap { WebManager.flatResult(it) }
	}

	fun addPlayVideoNum(vod_id:String):Observable<BaseDto>{
		return mService.addPlayVideoNum(vod_id).flatMap { WebManager.flatResult(it) }
	}

	fun addPlayAudioNum(mp3_id:String):Observable<BaseDto>{
		return mService.addPlayAudioNum(mp3_id).flatMap { WebManager.flatResult(it) }
	}

	fun getLastPlay():Observable<LastPlayBean>{
		return mService.getLastPlay().flatMap { WebManager.flatResult(it) }
	}

	/**
	 * Unlike addComment, the user id comes from the caller. large_cate_id may be null and is
	 * passed through as is.
	 */
	fun sendRecord(user_id: String,
				   media_id: String,
				   broad_id: String,
				   media_type: String,
				   large_cate_id: String?):Observable<BaseDto>{
		return mService.sendRecord(user_id,media_id,broad_id,media_type,large_cate_id).flatMap { WebManager.flatResult(it) }
	}

	fun getVidSts():Observable<VidStsBean>{
		return mService.getVidSts().flatMap { WebManager.flatResult(it) }
	}

	/**
	 * Returned without flatResult, so the caller receives the BaseObjectDto wrapper and must read
	 * its FinderData itself. The same holds for every method here returning a BaseObjectDto, and
	 * for editComment and deleteComment.
	 */
	fun getFinder():Observable<BaseObjectDto<FinderData>>{
		return mService.getFinder()
	}

	fun getMediaCommentListInfo(vod_id:String,
								type:String,
								page:Int,
								pageSize: Int):Observable<VideoCommentData>{
		return mService.getMediaCommentListInfo(vod_id,type,page,pageSize).flatMap { WebManager.flatResult(it) }
	}

	/**
	 * The user id is not a parameter: UserUtils.getUserID() is read when this method runs and
	 * placed first in the service call, ahead of the caller's fields in signature order.
	 */
	fun addComment(media_id:String,
				   comment_type:String,
				   content:String,
				   province:String,
				   city:String,
				   xian:String,
				   img_url:String,
				   media_type:String):Observable<BaseDto>{
		return mService.addComment(UserUtils.getUserID(),media_id,comment_type,content,province,city,xian,img_url,media_type).flatMap { WebManager.flatResult(it) }
	}

	fun shareVideoAndLiveResult(type:String,
								info_id:String):Observable<BaseDto>{
		return mService.shareVideoAndLiveResult(type,info_id).flatMap { WebManager.flatResult(it) }
	}

	/**
	 * Paging values arrive here as strings, unlike the Int page and pageSize of
	 * getMediaCommentListInfo, and are forwarded unchanged.
	 */
	fun getCourseCommentIDList(user_id:String,
							   comment_id:String,
							   page:String,
							   pageSize:String):Observable<BaseObjectDto<CourseReplyCommentData>>{
		return mService.getCourseCommentIDList(user_id,comment_id,page,pageSize)
	}

	fun diggCourseComment(comment_id: String): Observable<BaseObjectDto<Any>> {
		return mService.diggCourseComment(comment_id)
	}

	fun opposCourseComment(comment_id: String): Observable<BaseObjectDto<Any>> {
		return mService.opposCourseComment(comment_id)
	}

	/**
	 * The literal "2" fills the service's second argument between media_id and content, so callers
	 * cannot choose it. The remaining fields are forwarded in the order received.
	 */
	fun replyComment(media_id:String,content: String, comment_id: String,img_url: String,
					 province: String, city: String, xian: String): Observable<BaseObjectDto<Any>> {
		return mService.replyComment(media_id,"2",content, comment_id,img_url,province,city,xian)
	}

	/**
	 * Delegates to the service method named editCommen, and the response is returned unwrapped as
	 * Any.
	 */
	fun editComment(content: String, comment_id: String,img_url: String): Observable<Any> {
		return mService.editCommen(content, comment_id,img_url)
	}

	fun deleteComment(comment_id: String): Observable<Any> {
		return mService.deleteComment(comment_id)
	}

	/**
	 * Goes through flatResult yet is typed Any, so subscribers get whatever payload flatResult
	 * emits, without a concrete bean type.
	 */
	fun addLiveMake(cate_id:String,category_id:String,lesson_id:String,info_id: String):Observable<Any>{
		return mService.addLiveMake(cate_id, category_id, lesson_id, info_id).flatMap { WebManager.flatResult(it) }
	}

	fun getCourseHomeTabList(): Observable<BaseObjectDto<MutableList<CourseHomeTabBean>>> {
		return mService.getCourseHomeTabList()
	}

	fun getNextCourse(): Observable<BaseObjectDto<NextCourseBean>> {
		return mService.getNextCourse()
	}

	fun addPraiseShare(cate_id: String):Observable<Any>{
		return mService.addPraiseShare(cate_id).flatMap { WebManager.flatResult(it) }
	}

	fun getLiveDateList():Observable<List<ItemCourseLiveDate>>{
		return mService.getLiveDateList().flatMap { WebManager.flatResult(it) }
	}

	/**
	 * All four ids are nullable and forwarded unchecked, so a missing id reaches the service as
	 * null.
	 */
	fun addUserWatchVod(cate_id: String?,category_id: String?,lesson_id: String?,vod_id: String?): Observable<Any>{
		return mService.addUserWatchVod(cate_id,category_id,lesson_id,vod_id).flatMap { WebManager.flatResult(it) }
	}

	/**
	 * Here the night flag is a string supplied by the caller, whereas getCateVodList and
	 * getCateVodListNew compute it from NightModeUtil.
	 */
	fun getCourseHomeBatch(is_night: String, page: Int, pagesize: Int, keywords: String, is_my: String, type: String): Observable<List<TIKuNoteBean>> {
		return mService.getCourseHomeBatch(is_night,page,pagesize, keywords, is_my, type).flatMap { WebManager.flatResult(it) }
	}

	fun getCourseDetailBatch(vod_id: String, is_night: String, page: Int, pagesize: Int, is_my: String, type: String): Observable<List<TIKuNoteBean>> {
		return mService.getCourseDetailBatch(vod_id,is_night,page,pagesize, is_my, type).flatMap { WebManager.flatResult(it) }
	}

	/**
	 * Takes a single prebuilt note string, while the other note methods below pass separate type,
	 * vod_id and note_id fields.
	 */
	fun addCourseNoteContent(note: String): Observable<BaseObjectDto<Any>> {
		return mService.addCourseNoteContent(note)
	}

	fun addOrEditCourseNoteContent(type: String, vod_id: String, note_id: String, content: String): Observable<BaseObjectDto<Any>> {
		return mService.addOrEditCourseNoteContent(type,vod_id,note_id,content)
	}

	fun clearCourseNote(note_id: String, type: String): Observable<BaseObjectDto<Any>> {
		return mService.clearCourseNote(note_id,type)
	}

	/**
	 * Same night-mode handling and argument order as getCateVodList, differing only in the service
	 * call and the NewCateVodListBean result.
	 */
	fun getCateVodListNew(cate_id: Int, type: Int): Observable<NewCateVodListBean> {
		return mService.getCateVodListNew(cate_id,type,if(NightModeUtil.isNightMode()){1}else{0}).flatMap { WebManager.flatResult(it) }
	}

}
