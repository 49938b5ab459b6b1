package com.cysabex.sdk.ui.control.dialog;

// SKELETON
public class GuoguanDialog {
}
