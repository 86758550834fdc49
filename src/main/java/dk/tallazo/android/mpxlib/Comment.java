/*
 * Plain holder of one user comment: its text, its date and the writer's user name.
 */
package dk.tallazo.android.mpxlib;

import java.util.Date;

public class Comment {
    private String comment;
    private Date date;
    private String userName;

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    @Override
    public String toString() {
        // Prints the date with Date.toString, in the default time zone. Null fields print as
        // "null".
        return "Comment{" +
                "comment='" + comment + '\'' +
                ", date=" + date +
                ", userName='" + userName + '\'' +
                '}';
    }
}
