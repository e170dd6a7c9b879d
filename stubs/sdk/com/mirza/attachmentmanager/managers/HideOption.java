// Stand-in for mirza's attachment manager HideOption: sources the chooser leaves out.
package com.mirza.attachmentmanager.managers;

public enum HideOption { DOCUMENT, CAMERA, GALLERY }
