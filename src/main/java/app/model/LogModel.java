/*
 * Holds one log record: who it concerns (staff, distributor), where it came from (class, method),
 * its data, status, time and any exception text. It prints the record as one line. Each field has
 * a setter except logStatus, which can only be set through its public field.
 */
package app.model;

public final class LogModel {
    public String dateTime;
    public String distributorId;
    public String exception;
    public String logClass;
    public String logData;
    public String logFor;
    public String logId;
    public String logMethod;
    public String logStatus;
    public String staffRefNo;

    public final String toString() {
        // delBoyId, lanteLorId and helperId always print 'null'; method, data and status use
        // snake_case labels.
        return "LogModel{logId='" + logId + "', delBoyId='null', lanteLorId='null', helperId='null', staffRefNo='" + staffRefNo + "', distributorId='" + distributorId + "', logFor='" + logFor + "', logClass='" + logClass + "', log_method='" + logMethod + "', log_data='" + logData + "', log_status='" + logStatus + "', dateTime='" + dateTime + "', exception='" + exception + "'}";
    }

    public final void setLogId(String value) {
        logId = value;
    }

    public final void setStaffRefNo(String value) {
        staffRefNo = value;
    }

    public final void setDistributorId(String value) {
        distributorId = value;
    }

    public final void setLogFor(String value) {
        logFor = value;
    }

    public final void setLogClass(String value) {
        logClass = value;
    }

    public final void setLogMethod(String value) {
        logMethod = value;
    }

    public final void setLogData(String value) {
        logData = value;
    }

    public final void setException(String value) {
        // Keeps the exception only as text, with no Throwable. Whatever string the caller passes
        // is what toString prints.
        exception = value;
    }

    public final void setDateTime(String value) {
        dateTime = value;
    }
}
