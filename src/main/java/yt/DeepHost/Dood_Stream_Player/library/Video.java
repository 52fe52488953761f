/*
 * Builds the embed URL by appending the video ID unchanged to a fixed base path.
 */
package yt.DeepHost.Dood_Stream_Player.library;

public class Video{
public StringBuilder sb;
public  String url(String Video_ID) {
sb = new StringBuilder();
sb.append("https://dood.to/e/");
sb.append(Video_ID);
return sb.toString();
}
}
