package cn.talrolor.city;

/**
 * The arguments of an audio download that ReaderApplication keeps for the audio screens
 * (mAcacheAudioDownloadArgs). Its callers only hold it, so it carries no members yet.
 */
public class AudioDownloadArgs {
}
