/*
 * Builds a login configuration in the shared Memory through chained calls. setAuthentication comes
 * first and returns the step object, whose methods return the options object, which can be chained
 * again. Both objects write straight into the same Memory, so repeating a setter overwrites the
 * earlier value. Start ends the chain by storing its argument and then building Login from the
 * filled Memory.
 */
package com.jallebex.twirrylibrary.sessions.collectors

import android.support.annotation.IdRes

import com.jallebex.twirrylibrary.sessions.doers.Login
import com.jallebex.twirrylibrary.sessions.finalizers.Start

/**
 * Data configuration
 */
class Data0(private val memory: Memory) {
    /**
     * Single instances, reused on every call, since they keep no state of their own beyond the
     * outer memory.
     */
    private val socialLoginStep = SocialLoginStep()
    private val socialLoginOptions = SocialLoginOptions()

    /**
     * The three arguments are Android view resource ids, not the text the user enters.
     */
    fun setAuthentication(@IdRes username: Int, @IdRes password: Int, @IdRes loginButton: Int): SocialLoginStep {
        memory.setAuthentication(username, password, loginButton)
        return socialLoginStep
    }

    inner class SocialLoginStep {

        fun enableMultiDevice(multiDeviceEnabled: Boolean): SocialLoginOptions {
            memory.setMultiDeviceEnabled(multiDeviceEnabled)
            return socialLoginOptions
        }

        /**
         * Marks Facebook as on and records its view id and app id in memory.
         */
        fun setFacebookEnabled(@IdRes facebookId: Int, facebookAppId: String): SocialLoginOptions {
            memory.setFacebook(true)
            memory.setFacebookId(facebookId)
            memory.setFacebookAppId(facebookAppId)
            return socialLoginOptions
        }

        fun setGmailEnabled(@IdRes facebookId: Int, facebookAppId: String): SocialLoginOptions {
            memory.setFacebook(true)
            memory.setFacebookId(facebookId)
            memory.setFacebookAppId(facebookAppId)
            return socialLoginOptions
        }

        fun setTwitterEnabled(@IdRes facebookId: Int, facebookAppId: String): SocialLoginOptions {
            memory.setFacebook(true)
            memory.setFacebookId(facebookId)
            memory.setFacebookAppId(facebookAppId)
            return socialLoginOptions
        }
    }

    inner class SocialLoginOptions {

        fun setFacebookEnabled(@IdRes facebookId: Int, facebookAppId: String): SocialLoginOptions {
            memory.setFacebook(true)
            memory.setFacebookId(facebookId)
            memory.setFacebookAppId(facebookAppId)
            return socialLoginOptions
        }

        fun setGmailEnabled(facebookId: Int, facebookAppId: String): SocialLoginOptions {
            memory.setFacebookAppId(facebookAppId)
            return socialLoginOptions
        }

        fun setTwitterEnabled(facebookId: Int, facebookAppId: String): SocialLoginOptions {
            memory.setFacebook(true)
            memory.setFacebookId(facebookId)
            memory.setFacebookAppId(facebookAppId)
            return socialLoginOptions
        }

        /**
         * The start value must be in memory before Login is built from it; the Login instance is
         * not kept or returned.
         */
        fun Start(start: Start) {
            memory.setStart(start)
            Login(memory)
        }
    }
}
