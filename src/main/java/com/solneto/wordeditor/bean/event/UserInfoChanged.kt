/*
 * Holds no data; SignIn.login posts one on the default EventBus after saving a user id and token.
 */
package com.solneto.wordeditor.bean.event

class UserInfoChanged
