package com.luck.picture.lib.entity;

/** Stand-in for PictureSelector's LocalMediaFolder: a folder of media (the picker here shows one list). */
public class LocalMediaFolder {
}
