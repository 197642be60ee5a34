// Small stand-in for the StarrySky audio player library, written for this app.
package com.lzx.starrysky;

/**
 * One playable track. songId identifies the track for isCurrMusicIsPlaying/isCurrMusicIsPaused,
 * songUrl is handed to MediaPlayer.setDataSource.
 */
public class SongInfo {
    private String songId;
    private String songUrl;
    private String songName;
    private String artist;
    private String songCover;

    public String getSongId() {
        return songId;
    }

    public void setSongId(String songId) {
        this.songId = songId;
    }

    public String getSongUrl() {
        return songUrl;
    }

    public void setSongUrl(String songUrl) {
        this.songUrl = songUrl;
    }

    public String getSongName() {
        return songName;
    }

    public void setSongName(String songName) {
        this.songName = songName;
    }

    public String getArtist() {
        return artist;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public String getSongCover() {
        return songCover;
    }

    public void setSongCover(String songCover) {
        this.songCover = songCover;
    }
}
