/*
 * Declares the Retrofit endpoints of the backend API. Each method is a form-encoded POST whose
 * whole path is the url argument substituted for {API_URL}, and whose only form field "data"
 * carries the serialized request string. Gson deserializes the reply body into the named response
 * type. RequestHelper finds these methods by reflection: it lowercases the simple class name of a
 * BaseRequest and looks for a method of that name taking two Strings. Each method name therefore
 * has to stay lowercase and match a request class name.
 */
package com.garteno.kefubao.meta;

import com.garteno.kefubao.meta.resp.AddEventResp;
import com.garteno.kefubao.meta.resp.AskResp;
import com.garteno.kefubao.meta.resp.ChangeUserPwdResp;
import com.garteno.kefubao.meta.resp.ConfirmServResp;
import com.garteno.kefubao.meta.resp.ImageValidateCodeResp;
import com.garteno.kefubao.meta.resp.InviteEvalResp;
import com.garteno.kefubao.meta.resp.ListBizcustsResp;
import com.garteno.kefubao.meta.resp.ListServResp;
import com.garteno.kefubao.meta.resp.ManageUserResp;
import com.garteno.kefubao.meta.resp.OprCustWorkTimesResp;
import com.garteno.kefubao.meta.resp.OprDiscoveryResp;
import com.garteno.kefubao.meta.resp.OprMerchantResp;
import com.garteno.kefubao.meta.resp.OprSubMerchantResp;
import com.garteno.kefubao.meta.resp.QryDiscoveryResp;
import com.garteno.kefubao.meta.resp.QryEventResp;
import com.garteno.kefubao.meta.resp.QryMerchantResp;
import com.garteno.kefubao.meta.resp.QryServChatResp;
import com.garteno.kefubao.meta.resp.QueryCustWorkTimesResp;
import com.garteno.kefubao.meta.resp.QueryDictionaryDataResp;
import com.garteno.kefubao.meta.resp.SendMerchantCardResp;
import com.garteno.kefubao.meta.resp.SmsValidateCodeResp;
import com.garteno.kefubao.meta.resp.TranServResp;
import com.garteno.kefubao.meta.resp.UseCouponResp;
import com.garteno.kefubao.meta.resp.UserLoginResp;
import com.garteno.kefubao.meta.resp.UserLogoutResp;
import com.garteno.kefubao.meta.resp.UserRegisterResp;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface ApiRequest {
    /**
     * For example, a request whose simple class name lowercases to smsvalidatecode is sent through
     * this method. Renaming a method or changing its two String parameters makes the lookup throw
     * NoSuchMethodException, which RequestHelper only logs, so the request is not sent.
     */
    @FormUrlEncoded
    @POST("{API_URL}")
    Call<SmsValidateCodeResp> smsvalidatecode(@Path("API_URL") String url, @Field("data") String request);
    
	@FormUrlEncoded
	@POST("{API_URL}")
	Call<UserRegisterResp> userregister(@Path("API_URL") String url, @Field("data") String request);
    
	@FormUrlEncoded
	@POST("{API_URL}")
	Call<UserLoginResp> userlogin(@Path("API_URL") String url, @Field("data") String request);
    
	@FormUrlEncoded
	@POST("{API_URL}")
	Call<UserLogoutResp> userlogout(@Path("API_URL") String url, @Field("data") String request);
    
	@FormUrlEncoded
	@POST("{API_URL}")
	Call<ChangeUserPwdResp> changeuserpwd(@Path("API_URL") String url, @Field("data") String request);
    
	@FormUrlEncoded
	@POST("{API_URL}")
	Call<ImageValidateCodeResp> imagevalidatecode(@Path("API_URL") String url, @Field("data") String request);
    
	@FormUrlEncoded
	@POST("{API_URL}")
	Call<OprMerchantResp> oprmerchant(@Path("API_URL") String url, @Field("data") String request);
    
	@FormUrlEncoded
	@POST("{API_URL}")
	Call<OprSubMerchantResp> oprsubmerchant(@Path("API_URL") String url, @Field("data") String request);
    
	@FormUrlEncoded
	@POST("{API_URL}")
	Call<OprCustWorkTimesResp> oprcustworktimes(@Path("API_URL") String url, @Field("data") String request);
    
	@FormUrlEncoded
	@POST("{API_URL}")
	Call<OprDiscoveryResp> oprdiscovery(@Path("API_URL") String url, @Field("data") String request);
    
	/**
	 * oprcust uses OprSubMerchantResp as its response type, the same as oprsubmerchant.
	 */
	@FormUrlEncoded
	@POST("{API_URL}")
	Call<OprSubMerchantResp> oprcust(@Path("API_URL") String url, @Field("data") String request);
    
	@FormUrlEncoded
	@POST("{API_URL}")
	Call<InviteEvalResp> inviteeval(@Path("API_URL") String url, @Field("data") String request);
    
	@FormUrlEncoded
	@POST("{API_URL}")
	Call<QryDiscoveryResp> qrydiscovery(@Path("API_URL") String url, @Field("data") String request);
    
	@FormUrlEncoded
	@POST("{API_URL}")
	Call<QryMerchantResp> qrymerchant(@Path("API_URL") String url, @Field("data") String request);
    
	@FormUrlEncoded
	@POST("{API_URL}")
	Call<QueryCustWorkTimesResp> querycustworktimes(@Path("API_URL") String url, @Field("data") String request);
    
	@FormUrlEncoded
	@POST("{API_URL}")
	Call<ListServResp> listserv(@Path("API_URL") String url, @Field("data") String request);
    
	@FormUrlEncoded
	@POST("{API_URL}")
	Call<UseCouponResp> usecoupon(@Path("API_URL") String url, @Field("data") String request);
    
	@FormUrlEncoded
	@POST("{API_URL}")
	Call<ConfirmServResp> confirmserv(@Path("API_URL") String url, @Field("data") String request);
    
	@FormUrlEncoded
	@POST("{API_URL}")
	Call<QryServChatResp> qryservchat(@Path("API_URL") String url, @Field("data") String request);
    
	@FormUrlEncoded
	@POST("{API_URL}")
	Call<TranServResp> transerv(@Path("API_URL") String url, @Field("data") String request);
    
	@FormUrlEncoded
	@POST("{API_URL}")
	Call<AddEventResp> addevent(@Path("API_URL") String url, @Field("data") String request);
    
	/**
	 * The name is plural, so the request class that reaches it must lowercase to qryevents, not
	 * qryevent.
	 */
	@FormUrlEncoded
	@POST("{API_URL}")
	Call<QryEventResp> qryevents(@Path("API_URL") String url, @Field("data") String request);
    
	@FormUrlEncoded
	@POST("{API_URL}")
	Call<ListBizcustsResp> listbizcusts(@Path("API_URL") String url, @Field("data") String request);
    
	@FormUrlEncoded
	@POST("{API_URL}")
	Call<AskResp> ask(@Path("API_URL") String url, @Field("data") String request);
    
	/**
	 * ApiCallback treats a body as a reply only when it is a ResponseHeadImpl and sends anything
	 * else to onFailure, so the response types here need to satisfy that check.
	 */
	@FormUrlEncoded
	@POST("{API_URL}")
	Call<QueryDictionaryDataResp> querydictionarydata(@Path("API_URL") String url, @Field("data") String request);
    
	@FormUrlEncoded
	@POST("{API_URL}")
	Call<ManageUserResp> manageuser(@Path("API_URL") String url, @Field("data") String request);
    
	@FormUrlEncoded
	@POST("{API_URL}")
	Call<SendMerchantCardResp> sendmerchantcard(@Path("API_URL") String url, @Field("data") String request);
	}
