/*
 * Turns login-screen input into button states, SMS-code requests, a resend countdown and login
 * results, using RxJava subjects. Callers push text and clicks through inputs, which feed the
 * private subjects. The init block wires those subjects into streams when the view model is built,
 * and AutoDispose ties each stream to this view model's lifetime. outputs exposes the resulting
 * streams read-only. Both network calls go through ApiClient and send failures to error via
 * pipeErrorsTo.
 */
package com.galvirix.littlebee.module.main

import com.galvirix.littlebee.core.AutoDisposeViewModel
import com.galvirix.littlebee.core.libs.extensions.combineLatestPair
import com.galvirix.littlebee.core.libs.extensions.isDigitsOnly
import com.galvirix.littlebee.core.libs.extensions.pipeErrorsTo
import com.galvirix.littlebee.core.libs.extensions.takeWhen
import com.galvirix.littlebee.service.apiservice.ApiClient
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.ScopeProvider

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject

import java.util.concurrent.TimeUnit

import javax.inject.Inject

interface LoginViewModel {
    interface Inputs{
        fun mobile(mobile: String)
        fun requestSMSCode()
        fun smsCode(smsCode: String)
        fun login()
    }
    interface Outputs{
        fun requestSMSCodeButtonIsEnabled(): Observable<Boolean>
        fun loginButtonIsEnabled(): Observable<Boolean>
        fun requestSMSCodeSuccess(): Observable<Unit>
        fun loginSuccess(): Observable<Unit>

        fun smsRequestCounter(): Observable<Long>
    }
    class ViewModel @Inject constructor(private val client: ApiClient): AutoDisposeViewModel(){
        /**
         * Seeded with an empty string so subscribers get a value before anything is typed.
         */
        private val mobile: BehaviorSubject<String> = BehaviorSubject.createDefault("")
        private val smsCode: BehaviorSubject<String> = BehaviorSubject.createDefault("")
        private val requestSMSCodeButtonClicked = PublishSubject.create<Unit>()
        private val loginButtonClicked = PublishSubject.create<Unit>()
        private val requestSMSCodeButtonIsEnabled = BehaviorSubject.create<Boolean>()
        private val loginButtonIsEnabled = BehaviorSubject.create<Boolean>()
        private val requestSMSCodeSuccess = PublishSubject.create<Unit>()
        private val loginSuccess = PublishSubject.create<Unit>()
        /**
         * Assigned in init. It is a derived stream rather than a subject, so each subscriber
         * builds its own countdown chain.
         */
        private val smsRequestCounter : Observable<Long>

        val inputs = object : Inputs {
            override fun mobile(mobile: String) {
                this@ViewModel.mobile.onNext(mobile)
            }

            override fun requestSMSCode() {
                this@ViewModel.requestSMSCodeButtonClicked.onNext(Unit)
            }

            override fun smsCode(smsCode: String) {
                this@ViewModel.smsCode.onNext(smsCode)
            }

            override fun login() {
                this@ViewModel.loginButtonClicked.onNext(Unit)
            }
        }
        val outputs = object : Outputs {
            override fun requestSMSCodeButtonIsEnabled(): Observable<Boolean> {
                // hide() stops callers from casting back to the subject and pushing values into
                // it.
                return this@ViewModel.requestSMSCodeButtonIsEnabled.hide()
            }

            override fun loginButtonIsEnabled(): Observable<Boolean> {
                return this@ViewModel.loginButtonIsEnabled.hide()
            }

            override fun requestSMSCodeSuccess(): Observable<Unit> {
                return this@ViewModel.requestSMSCodeSuccess.hide()
            }

            override fun loginSuccess(): Observable<Unit> {
                return this@ViewModel.loginSuccess.hide()
            }

            override fun smsRequestCounter(): Observable<Long> {
                return this@ViewModel.smsRequestCounter
            }
        }

        init {
            val provider: ScopeProvider = this

            val requestSMSCodeInput = mobile.combineLatestPair(smsCode)
            // The request button depends only on the mobile number; the code half of the pair is
            // ignored.
            requestSMSCodeInput.map{mobileValidate(it.first)}
                .`as`(AutoDispose.autoDisposable(provider))
                .subscribe(requestSMSCodeButtonIsEnabled)


            val loginInput = mobile.combineLatestPair(smsCode)
            loginInput.map { mobileValidate(it.first) && smsCodeValidate(it.second) }
                .`as`(AutoDispose.autoDisposable(provider))
                .subscribe(loginButtonIsEnabled)


            val requestSMSCode = loginInput.takeWhen(requestSMSCodeButtonClicked)
                .doOnNext{showProgress()}
                .flatMapSingle { requestSMSCode(it.first).toSingle{Unit} }
                .doOnNext{dismissProgress()}
            requestSMSCode
                .`as`(AutoDispose.autoDisposable(provider))
                .subscribe(requestSMSCodeSuccess)


            // Counts down from 60 seconds after each successful SMS code request
            smsRequestCounter = requestSMSCodeSuccess
                .flatMap{
                    // intervalRange emits 1 to 60, the first at once and then one per second, so
                    // the mapped values run 59, 58 … 0 over 59 seconds. Because of flatMap, a
                    // second success starts another countdown that interleaves with the first.
                    // Only successes after a subscriber attaches start its countdown.
                    Observable.intervalRange(1,60,0,1, TimeUnit.SECONDS).map{60L - it}
                }


            loginInput.takeWhen(loginButtonClicked)
                .doOnNext{showProgress()}
                .switchMapSingle { loginSubmit(it.first, it.second) }
                .doOnNext{dismissProgress()}
                .`as`(AutoDispose.autoDisposable(provider))
                .subscribe(loginSuccess)

        }

        /**
         * Example: "13812345678" passes with 11 digits and a leading 1. "2381234567" fails on both
         * length and prefix.
         */
        private fun mobileValidate(mobile: String) = isDigitsOnly(mobile) && mobile.length == 11 && mobile.startsWith("1")


        /**
         * Exactly six digits: "042917" passes and "04291" does not.
         */
        private fun smsCodeValidate(smsCode: String) = isDigitsOnly(smsCode) && smsCode.length == 6

        private fun loginSubmit(mobile: String, smsCode: String): Single<Unit> {
            // map{} discards the response value and leaves Unit as the success signal.
            return client.login(mobile,smsCode).pipeErrorsTo(error).map{}
        }

        private fun requestSMSCode(mobile: String): Completable{
            return client.smsCode(mobile).pipeErrorsTo(error)
        }
    }
}
