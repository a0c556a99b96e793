/*
 * Compares dotted numeric version strings component by component, using the inverted sign
 * convention documented on compareVersions.
 */
package com.galvirix.littlebee.util;

/**
 * 版本号比较
 */

public class VersionUtils {

    /**
     * 比较version1和version2的大小
     *
     * @param version1
     * @param version2
     * @return 如果version1>version2返回-1，version1=version2返回0，否则1。返回-2表示比较失败
     */
    public static int compareVersions(String version1, String version2) {

        version1 = version1.trim();
        version2 = version2.trim();

        // Anything but digit groups joined by single dots, such as "1.2a" or "1..2", returns -2
        // before any parsing; surrounding whitespace has already been trimmed.
        if (!(version1.matches("[0-9]+(\\.[0-9]+)*") && version2.matches("[0-9]+(\\.[0-9]+)*"))){
            return -2;
        }

        String[] versionArr1 = version1.split("\\.");
        String[] versionArr2 = version2.split("\\.");

        int n = versionArr1.length;
        int m = versionArr2.length;
        int maxLength = n > m ? n : m;

        int temp1, temp2;
        int result = 0;
        for(int i=0; i<maxLength; i++){

            if(i<n && i<m){

                temp1 = Integer.parseInt(versionArr1[i]);
                temp2 = Integer.parseInt(versionArr2[i]);

                // Example: "1.10" against "1.9" compares 10 with 9 as numbers and returns -1,
                // where plain string comparison would give the opposite.
                if(temp1>temp2){
                    result = -1;
                    break;
                }else if(temp1<temp2){
                    result = 1;
                    break;
                }

            }else if(n>m){

                for(int j=i; j<n; j++){
                    if(Integer.parseInt(versionArr1[j])>0){
                        result = -1;
                        break;
                    }
                }
                break;

            }else if(n<m){

                for(int j=i; j<m; j++){
                    if(Integer.parseInt(versionArr2[j])>0){
                        result = 1;
                        break;
                    }
                }
                break;

            }
        }

        return result;
    }

}
