package com.cysabex.sdk.ui.user;

// SKELETON
public class LoginManager {
}
