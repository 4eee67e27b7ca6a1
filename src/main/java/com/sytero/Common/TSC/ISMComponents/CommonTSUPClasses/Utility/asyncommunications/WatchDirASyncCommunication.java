package com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.Utility.asyncommunications;

import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.Utility.Log.ILogger;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.util.List;

/**
 * Exchanges results through files. The notifier writes a file named by the TID in the operation
 * directory, and the waiter watches that directory.
 */
public class WatchDirASyncCommunication implements IASyncComunication{

    private static final String TEMP_TAG = "_temp";

    private static final String DELIMITER = " ";


    /**
     * After this call the wait on the path submitted will be unblocked!
     * @param p_operation Pair of path and TID related to the concerned operation.
     */
    @Override
    public boolean notifyFileSystemOperationCompleted(Operation p_operation) throws IOException {

        boolean l_reultCode = false;
        // A null path, response or TID throws NullPointerException instead of returning false.
        // Empty strings and item numbers below -1 return false.
        if(p_operation != null
                && !p_operation.getPath().isEmpty()
                && !p_operation.getResponse().isEmpty()
                && !p_operation.getTid().isEmpty()
                && p_operation.getType() !=null
                && p_operation.getItemNnumbers() >= -1){

            // Written under a temporary name and then moved, so the waiter sees the TID name only
            // once the content is complete. The move throws FileAlreadyExistsException if a file
            // with that TID is already there.
            Path newFilePath = Paths.get(p_operation.getPath(), p_operation.getTid() + TEMP_TAG);
            // the item number goes on its own first line, the response follows
            Files.write(newFilePath, (String.valueOf(p_operation.getItemNnumbers()) + "\n").getBytes());
            Files.write(newFilePath, p_operation.getResponse().getBytes(), StandardOpenOption.APPEND);

            Path renamedFilePath = Paths.get(p_operation.getPath(), p_operation.getTid());
            Files.move(newFilePath, renamedFilePath);
            l_reultCode = true;
        }

        return l_reultCode;
    }

    /**
     * Here the path is the response file itself. For "3\na\nb" this gives item number 3 and
     * response "a b". An empty file or a non-numeric first line throws.
     */
    public void checkFileSystemOperationResponse(Operation p_operation) throws IOException {
        List<String> l_fileLines = Files.readAllLines(Paths.get(p_operation.getPath()));
        // Set the number of item in the response
        p_operation.setItemNnumbers(Integer.parseInt(l_fileLines.remove(0)));
        // create a string with all the response removing the item number and join them with the delimiter
        String l_response = String.join(DELIMITER, l_fileLines);
        // set the response
        p_operation.setResponse(l_response);
    }

    /**
     * Registers a watch service on the operation path and blocks until the file named after the TID
     * is created or modified there, or until the maximum waiting time expires.
     */
    @Override
    public boolean waitForEvent(Operation p_operation, ILogger p_logger, long p_maxTimeToWaitInMinute) {
        // Returns false when the operation is null, registration fails or the wait times out.
        boolean l_result = false;
        if(p_operation !=null){
            Path dir = Paths.get(p_operation.getPath());
            DirObserver l_dirObs = null;
            try {
                l_dirObs = new DirObserver(dir, p_logger);
                // Built with Paths.get so that its string form matches what DirObserver resolves
                // from events.
                l_result = l_dirObs.processEvents(Paths.get(p_operation.getPath(), p_operation.getTid()).toString(), p_logger, p_maxTimeToWaitInMinute);
                if(l_result){
                    p_logger.logMessage("INFO", "Operation successfully completed: " + p_operation.toString());
                }
            } catch (IOException l_e) {
                p_logger.logMessage("ERROR", "Unable to register watchDirService", l_e);
            }
            finally {
                // Closes the watcher on every exit path, including failures after construction.
                if(l_dirObs != null){
                    l_dirObs.closeResource(p_logger);
                }
            }
        }



        return l_result;
    }

    public boolean unregisterWatchService(Operation p_operation) {
        return false;
    }
}
